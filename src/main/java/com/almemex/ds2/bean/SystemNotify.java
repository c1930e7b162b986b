/*
 * Plain holder of two flags, whether the user has a message and whether to display it, both false
 * until set.
 */
package com.almemex.ds2.bean;

public class SystemNotify {
	private boolean notifyMsg = false;//为true则此用户有消息
	private boolean isDisplay = false;//是否显示
	
	public boolean isNotifyMsg() {
		return notifyMsg;
	}
	public void setNotifyMsg(boolean notifyMsg) {
		this.notifyMsg = notifyMsg;
	}
	public boolean isDisplay() {
		return isDisplay;
	}
	public void setDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}

}

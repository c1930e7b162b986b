/*
 * Holds a notify-message flag and a display flag for prize notices; both start false.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class PrizeNotifyBean implements Serializable{
	private boolean notifyMsg = false;
	private boolean isDisplay = false;
	public boolean isNotifyMsg() {
		return notifyMsg;
	}
	public void setNotifyMsg(boolean notifyMsg) {
		this.notifyMsg = notifyMsg;
	}
	/**
	 * This getter and the setter use the property name "display", while the field is named
	 * isDisplay.
	 */
	public boolean isDisplay() {
		return isDisplay;
	}
	public void setDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}
}

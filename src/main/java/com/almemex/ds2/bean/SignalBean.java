/*
 * Holds a signal's display state: a shown flag, a prize-notice flag and an activity name. They
 * start as false, false and an empty string.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class SignalBean implements Serializable{
	
	private boolean isDisplay = false;//是否显示
	private boolean prizeMessage = false;//中奖通知
	private String activityName = "";//活动名称
	
	
	public boolean isDisplay() {
		return isDisplay;
	}
	public void setDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}

	/**
	 * Reads prizeMessage. This accessor and setMessage are named after "message", not after the
	 * field.
	 */
	public boolean isMessage() {
		return prizeMessage;
	}
	public void setMessage(boolean prizeMessage) {
		this.prizeMessage = prizeMessage;
	}
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	

}

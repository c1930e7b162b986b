/*
 * Holds two independent prize flags that both start false.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class PrizeBean implements Serializable{
	private boolean isDisplay = false;
	private boolean prizeMessage = false;
	/**
	 * This getter and the setter form a property named "display", while the field itself is named
	 * isDisplay.
	 */
	public boolean isDisplay() {
		return isDisplay;
	}
	public void setDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}
	public boolean isPrizeMessage() {
		return prizeMessage;
	}
	public void setPrizeMessage(boolean prizeMessage) {
		this.prizeMessage = prizeMessage;
	}
	 
}

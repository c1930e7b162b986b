/*
 * Carries a new-message flag, false by default, and a NewMsgDetailBean detail that stays null
 * until setDetail is called.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class AccountBean implements Serializable {

	private boolean newMessage = false;

	public boolean isNewMessage() {
		return newMessage;
	}

	public void setNewMessage(boolean newMessage) {
		this.newMessage = newMessage;
	}

	private NewMsgDetailBean detail;

	public NewMsgDetailBean getDetail() {
		return detail;
	}

	public void setDetail(NewMsgDetailBean detail) {
		this.detail = detail;
	}
}

/*
 * Wraps a single AccountBean, which stays null until it is set.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class NewMsgBean implements Serializable{

	private AccountBean myAccount;
	public AccountBean getMyAccount() {
		return myAccount;
	}
	public void setMyAccount(AccountBean myAccount) {
		this.myAccount = myAccount;
	}
}

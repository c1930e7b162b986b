/*
 * Holds one notification flag, false until setNotifyMsg changes it.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class AllNotifyBean implements Serializable {

	private boolean notifyMsg = false;

	public boolean isNotifyMsg() {
		return notifyMsg;
	}

	public void setNotifyMsg(boolean notifyMsg) {
		this.notifyMsg = notifyMsg;
	}
}

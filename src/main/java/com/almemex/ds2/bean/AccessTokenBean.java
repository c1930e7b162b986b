/*
 * Holds two expiry values and returns each multiplied by 1000 when read, so a stored 5 reads as
 * 5000.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class AccessTokenBean implements Serializable {
	private long expireTimeForApp = 0;
	private long expireTime = 0;

	public long getExpireTimeForApp() {
		return expireTimeForApp * 1000;
	}

	public long getExpireTime() {
		return expireTime * 1000;
	}
}

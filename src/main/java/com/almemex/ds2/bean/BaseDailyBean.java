/*
 * Holds a protected int type, 0 by default, reachable only from subclasses and this package.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class BaseDailyBean implements Serializable {
	protected int type = 0;

	protected int getType() {
		return type;
	}

	protected void setType(int type) {
		this.type = type;
	}
}

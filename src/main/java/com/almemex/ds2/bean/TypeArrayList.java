package com.almemex.ds2.bean;

import java.util.ArrayList;

/**
 * A list that also records which kind of row it feeds.
 */
public class TypeArrayList<T> extends ArrayList<T> {
	private int type = 0;

	public void setType(int type) {
		this.type = type;
	}
}

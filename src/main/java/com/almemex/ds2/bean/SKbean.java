/*
 * Holds one hot search keyword, which is empty by default.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * One hot search keyword.
 */
public class SKbean implements Serializable {
	private String keyword = "";

	public String getKeyword() {
		return keyword;
	}

	/**
	 * Prints as SKbean [keyword=...], for example SKbean [keyword=shoes].
	 */
	@Override
	public String toString() {
		return "SKbean [keyword=" + keyword + "]";
	}
}

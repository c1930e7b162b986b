/*
 * Holds a keyword list and a count, and gives a readable toString for them.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SKDataBean implements Serializable{

	/**
	 * A value of -1 marks an unset count. It is stored apart from the list, so it need not match
	 * keywords.size().
	 */
	private int count = -1;
	private ArrayList<SKbean> keywords = new ArrayList<SKbean>();
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	public void setKeywords(ArrayList<SKbean> keywords) {
		this.keywords = keywords;
	}
	public ArrayList<SKbean> getKeywords() {
		return keywords;
	}
	/**
	 * The list is rendered through ArrayList.toString, so each SKbean appears as its own toString
	 * output.
	 */
	@Override
	public String toString() {
		return "SKDataBean [count=" + count + ", keywords=" + keywords
				+ "]";
	}
	
}

/*
 * Wraps a list of TopBrandBean items under the name result.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TopBrandObjBean implements Serializable {

	/**
	 * Starts empty so a bean with no result set still yields a list; setResult stores the caller's
	 * list itself rather than a copy.
	 */
	private ArrayList<TopBrandBean> result = new ArrayList<TopBrandBean>();

	public ArrayList<TopBrandBean> getResult() {
		return result;
	}

	public void setResult(ArrayList<TopBrandBean> result) {
		this.result = result;
	}

}

/*
 * Wraps one list of hot-attention items in a serializable holder whose list starts empty.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HotAttentionBean implements Serializable {

	private ArrayList<HotAttentionItemBean> list = new ArrayList<HotAttentionItemBean>();

	public ArrayList<HotAttentionItemBean> getList() {
		return list;
	}

	/**
	 * This replaces the reference without copying it and accepts null.
	 */
	public void setList(ArrayList<HotAttentionItemBean> list) {
		this.list = list;
	}

}

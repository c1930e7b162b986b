package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A column (special) and its videos (the special detail screen).
 */
public class SpecialVideoBean implements Serializable {
	private SpecialDetailBean column = new SpecialDetailBean();
	private ArrayList<SpecialDetailItemBean> list = new ArrayList<SpecialDetailItemBean>();

	public SpecialDetailBean getColumn() {
		return column;
	}

	public ArrayList<SpecialDetailItemBean> getList() {
		return list;
	}
}

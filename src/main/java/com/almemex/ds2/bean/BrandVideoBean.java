package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A brand and one page of its videos (the brand detail screen).
 */
public class BrandVideoBean implements Serializable {
	private BrandBean brand = new BrandBean();
	private int pageNum = 0;
	private int pageCount = 0;
	private ArrayList<BrandDetailItemBean> list = new ArrayList<BrandDetailItemBean>();

	public BrandBean getBrand() {
		return brand;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageCount() {
		return pageCount;
	}

	public ArrayList<BrandDetailItemBean> getList() {
		return list;
	}
}

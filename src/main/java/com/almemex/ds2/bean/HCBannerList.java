/*
 * Holds a list of BannerItemBean with a count and a banner type string. count starts at -1 and
 * bannerType at "", and nothing here keeps count equal to the size of the list.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HCBannerList implements Serializable {
	private int count = -1;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	private String bannerType = "";

	public String getBannerType() {
		return bannerType;
	}

	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}

	/**
	 * Starts empty. setBannerList stores whatever reference it is given, including null.
	 */
	private ArrayList<BannerItemBean>bannerList = new ArrayList<BannerItemBean>();

	public ArrayList<BannerItemBean> getBannerList() {
		return bannerList;
	}

	public void setBannerList(ArrayList<BannerItemBean> bannerList) {
		this.bannerList = bannerList;
	}

}

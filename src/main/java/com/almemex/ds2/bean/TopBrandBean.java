/*
 * A BrandBean extended with a list of that brand's videos.
 */
package com.almemex.ds2.bean;

import java.util.ArrayList;

public class TopBrandBean extends BrandBean {
	/**
	 * Starts as an empty list, so getVideoList returns a usable list unless setVideoList is given
	 * null.
	 */
	private ArrayList<TopBrandVideoBean> videoList = new ArrayList<TopBrandVideoBean>();

	public ArrayList<TopBrandVideoBean> getVideoList() {
		return videoList;
	}

	public void setVideoList(ArrayList<TopBrandVideoBean> videoList) {
		this.videoList = videoList;
	}
	
	
}

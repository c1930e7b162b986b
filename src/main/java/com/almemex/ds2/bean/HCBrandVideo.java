/*
 * Holds one brand's header data and its list of HCVideoItem entries, behind plain getters and
 * setters. Numeric fields default to -1 and strings to "", so an instance read before it is filled
 * returns those markers rather than null. It extends PublicEmptyBean and also declares
 * Serializable itself.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HCBrandVideo extends PublicEmptyBean implements Serializable {
	/**
	 * Stays -1 until setType runs; no values are checked here.
	 */
	private int type = -1;
	/**
	 * This timestamp is a long, unlike the String timeStamp in HCColumnVideo, so the two cannot be
	 * read by the same code.
	 */
	private long timeStamp = -1l;
	private String brandId = "";
	private String brandIconUrl = "";
	private String brandCoverUrl = "";
	private String brandName = "";
	private String brandDescription = "";
	private String brandTitle = "";
	/**
	 * Starts as an empty list. setBrandVideoList replaces it by reference, without copying it or
	 * checking for null.
	 */
	private ArrayList<HCVideoItem> brandVideoList = new ArrayList<HCVideoItem>();

	public ArrayList<HCVideoItem> getBrandVideoList() {
		return brandVideoList;
	}

	public void setBrandVideoList(ArrayList<HCVideoItem> brandVideoList) {
		this.brandVideoList = brandVideoList;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandIconUrl(String brandIconUrl) {
		this.brandIconUrl = brandIconUrl;
	}

	public String getBrandIconUrl() {
		return brandIconUrl;
	}

	public void setBrandCoverUrl(String brandCoverUrl) {
		this.brandCoverUrl = brandCoverUrl;
	}

	public String getBrandCoverUrl() {
		return brandCoverUrl;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandDescription(String brandDescription) {
		this.brandDescription = brandDescription;
	}

	public String getBrandDescription() {
		return brandDescription;
	}

	public void setBrandTitle(String brandTitle) {
		this.brandTitle = brandTitle;
	}

	public String getBrandTitle() {
		return brandTitle;
	}

}

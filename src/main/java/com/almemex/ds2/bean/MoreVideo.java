/*
 * Carries one recommended video's display data as serializable string fields. Every field, counts
 * included, is text that defaults to empty rather than null.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * Description : 热门推荐实体类
 * 
 */

public class MoreVideo implements Serializable {
	private String id = "";
	private String name = "";
	private String description = "";
	private String coverUrl = "";
	/**
	 * The coin count is text here, so numeric use needs parsing first.
	 */
	private String coinNum = "";
	
	/**
	 * The length is stored exactly as supplied, with no unit conversion.
	 */
	private String videoLength ="";
	/**
	 * Approve, play and share counts are strings, so ordering them as text does not sort them
	 * numerically.
	 */
	private String approveTimes = "";
	private String playTimes = "";
	private String shareTimes = "";
	
	private String classifyName ="";
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public String getVideoLength() {
		return videoLength;
	}

	public void setVideoLength(String videoLength) {
		this.videoLength = videoLength;
	}

	public String getApproveTimes() {
		return approveTimes;
	}

	public void setApproveTimes(String approveTimes) {
		this.approveTimes = approveTimes;
	}

	public String getPlayTimes() {
		return playTimes;
	}

	public void setPlayTimes(String playTimes) {
		this.playTimes = playTimes;
	}

	public String getShareTimes() {
		return shareTimes;
	}

	public void setShareTimes(String shareTimes) {
		this.shareTimes = shareTimes;
	}

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	
}

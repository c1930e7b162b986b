/*
 * A titled, keyword-tagged group of DailySceneVideosBean videos. The title and keyword start as
 * empty strings.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class VideoDataBean implements Serializable {
	
	/**
	 * 标题
	 */
	private String titleName = "";
	/**
	 * 关键字
	 */
	private String keyword = "";
	/**
	 * Built empty so getVideos returns a list even before setVideos runs; setVideos stores the
	 * given list itself.
	 */
	private TypeArrayList<DailySceneVideosBean> videos = new TypeArrayList<DailySceneVideosBean>();
	
	public TypeArrayList<DailySceneVideosBean> getVideos() {
		return videos;
	}
	public void setVideos(TypeArrayList<DailySceneVideosBean> videos) {
		this.videos = videos;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getTitleName() {
		return titleName;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

}

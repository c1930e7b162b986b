/*
 * Pairs a VideoDataBean, null until set, with a TypeArrayList of DailySceneDataBean that starts
 * empty. setDailyData replaces the list reference rather than copying it.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class DailySceneBean implements Serializable {

	private VideoDataBean videodata = null;
	private TypeArrayList<DailySceneDataBean> dailyData = new TypeArrayList<DailySceneDataBean>();

	public TypeArrayList<DailySceneDataBean> getDailyData() {
		return dailyData;
	}

	public void setDailyData(TypeArrayList<DailySceneDataBean> dailyData) {
		this.dailyData = dailyData;
	}

	public VideoDataBean getVideodata() {
		return videodata;
	}

	public void setVideodata(VideoDataBean videodata) {
		this.videodata = videodata;
	}
}

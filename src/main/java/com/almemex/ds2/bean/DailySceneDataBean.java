package com.almemex.ds2.bean;

/**
 * One scene cover of the daily scene tab; a tap searches its keyword.
 */
public class DailySceneDataBean extends BaseDailyBean {
	private String coverUrl = "";
	private String keyword = "";

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getKeyword() {
		return keyword;
	}
}

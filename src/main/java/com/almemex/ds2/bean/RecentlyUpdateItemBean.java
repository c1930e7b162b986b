/*
 * Extends the video detail bean with one extra time field.
 */
package com.almemex.ds2.bean;

/**
 * Description : 最近更新
 * 
 */

public class RecentlyUpdateItemBean extends VideoDetailsBean {

	/**
	 * A value of -1 means the time was never set; the unit is whatever the setter is given.
	 */
	private long effectTime = -1; // 入库时间

	public void setEffectTime(long effectTime) {
		this.effectTime = effectTime;
	}

	public long getEffectTime() {
		return effectTime;
	}

}

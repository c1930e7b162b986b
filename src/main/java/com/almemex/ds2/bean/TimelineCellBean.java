/*
 * One timeline entry whose string type picks the kind of cell, tested by the is-methods against
 * the three constants.
 */
package com.almemex.ds2.bean;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class TimelineCellBean implements Serializable{
	
	/**
	 * 历史回放
	 */
	public static final String TYPE_VIDEO = "1";
	/**
	 * 品牌圆桌
	 */
	public static final String TYPE_SPECIAL = "2";
	/**
	 * 人物秀
	 */
	public static final String TYPE_BRAND = "3";
	
	//type 1上面是历史回放
	//type 2 中间是品牌圆桌栏目
	//type 3 下面是人物秀
	
	public String type;
	public String showDate;
	/**
	 * Kept as a raw Gson JsonObject; this class does not parse it.
	 */
	public JsonObject info;
	
	/**
	 * The constant is the receiver of equals, so a null type yields false instead of throwing.
	 */
	public boolean isVideo() {
		return TYPE_VIDEO.equals(type);
	}
	
	public boolean isBrand() {
		return TYPE_BRAND.equals(type);
	}
	
	public boolean isSpecial() {
		return TYPE_SPECIAL.equals(type);
	}
}

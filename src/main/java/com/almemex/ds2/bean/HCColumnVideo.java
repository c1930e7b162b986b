/*
 * Holds one column's header data and its list of HCVideoItem entries through plain accessors. type
 * starts at -1 and every string, including the timestamp, starts as "".
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HCColumnVideo extends PublicEmptyBean implements Serializable {
	private int type = -1;
	/**
	 * The timestamp is kept as text, so it must be parsed before ordering or arithmetic.
	 * HCBrandVideo, by contrast, stores it as a long.
	 */
	private String timeStamp = "";
	private String columnId = "";
	private String columnCoverUrl = "";
	private String columnName = "";
	private String columnDescription = "";
	/**
	 * Empty by default. The setter keeps the caller's list reference, so the caller and the bean
	 * share one list.
	 */
	private ArrayList<HCVideoItem> columnVideoList = new ArrayList<HCVideoItem>();

	public ArrayList<HCVideoItem> getColumnVideoList() {
		return columnVideoList;
	}

	public void setColumnVideoList(ArrayList<HCVideoItem> columnVideoList) {
		this.columnVideoList = columnVideoList;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public String getColumnId() {
		return columnId;
	}

	public void setColumnCoverUrl(String columnCoverUrl) {
		this.columnCoverUrl = columnCoverUrl;
	}

	public String getColumnCoverUrl() {
		return columnCoverUrl;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnDescription(String columnDescription) {
		this.columnDescription = columnDescription;
	}

	public String getColumnDescription() {
		return columnDescription;
	}

}

/*
 * Holds a column's id, its name and its videos. The id and name start empty and the list starts
 * empty, so a column the answer leaves incomplete still reads as blank values.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 栏目及其视频(首页栏目条目)
 */
public class SpecialDetailBean implements Serializable {

    private String columnId = "";
    private String columnName = "";
    private ArrayList<VideoDetailsBean> videoList = new ArrayList<VideoDetailsBean>();

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public ArrayList<VideoDetailsBean> getVideoList() {
        return videoList;
    }
}

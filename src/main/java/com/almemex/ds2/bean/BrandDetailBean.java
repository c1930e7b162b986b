/*
 * Adds a brand's videos to the brand fields; the list starts empty rather than null.
 */
package com.almemex.ds2.bean;

import java.util.ArrayList;

/**
 * 品牌及其视频(首页品牌条目)
 */
public class BrandDetailBean extends BrandBean {

    private ArrayList<VideoDetailsBean> videoList = new ArrayList<VideoDetailsBean>();

    public ArrayList<VideoDetailsBean> getVideoList() {
        return videoList;
    }
}

package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * One goods category: its id and its tab title.
 */
public class GoodsCategoryListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int goodsCategoryId;
    private String title = "";

    public int getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public String getTitle() {
        return title;
    }
}

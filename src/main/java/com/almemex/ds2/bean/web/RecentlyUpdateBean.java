package com.almemex.ds2.bean.web;

import com.almemex.ds2.bean.RecentlyUpdateItemBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of recently updated videos of what the user follows.
 */
public class RecentlyUpdateBean implements Serializable {

    private int pageNum = -1;
    private int pageCount = -1;
    private ArrayList<RecentlyUpdateItemBean> list = new ArrayList<RecentlyUpdateItemBean>();

    public int getPageNum() {
        return pageNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public ArrayList<RecentlyUpdateItemBean> getList() {
        return list;
    }
}

package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the videos the user likes; count is the total over all pages.
 */
public class ILikeBean implements Serializable {

    private int pageNum = -1;
    private int pageCount = -1;
    private int count = 0;
    private ArrayList<ILikeItemBean> list = new ArrayList<ILikeItemBean>();

    public int getPageNum() {
        return pageNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<ILikeItemBean> getList() {
        return list;
    }
}

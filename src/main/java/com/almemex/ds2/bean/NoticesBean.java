/*
 * Holds a page of system notices and its paging. pageNum and pageCount start at -1 and the list
 * starts empty.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of system notices.
 */
public class NoticesBean implements Serializable {

    /**
     * A value of -1 shows that the page data was never set.
     */
    private int pageNum = -1;
    private int pageCount = -1;
    private ArrayList<NoticesItemBean> list = new ArrayList<NoticesItemBean>();

    public int getPageNum() {
        return pageNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public ArrayList<NoticesItemBean> getList() {
        return list;
    }
}

package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a list answer: page pageNum of pageCount; count is the total over all pages (where
 * the answer gives it).
 */
public class PageListBean<T> implements Serializable {

    private int pageNum = -1;
    private int pageCount = -1;
    private int count = 0;
    private ArrayList<T> list = new ArrayList<T>();

    public int getPageNum() {
        return pageNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<T> getList() {
        return list;
    }
}

/*
 * Holds one page of goods: page pageNum of pageCount and its items. Both page numbers start at -1,
 * which sets a page that was never filled apart from page 0 or 1.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the goods of a category.
 */
public class GoodsBean implements Serializable {
    /**
     * Fixes the serialized form's version number so that it stays stable.
     */
    private static final long serialVersionUID = 1L;

    private int pageNum = -1;
    private int pageCount = -1;
    private ArrayList<WalfareGoldsBean> list = new ArrayList<WalfareGoldsBean>();

    public int getPageNum() {
        return pageNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public ArrayList<WalfareGoldsBean> getList() {
        return list;
    }
}

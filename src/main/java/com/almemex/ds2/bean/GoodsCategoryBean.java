package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The goods categories of the welfare tab, one tab each, in order.
 */
public class GoodsCategoryBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<GoodsCategoryListBean> list = new ArrayList<GoodsCategoryListBean>();

    public ArrayList<GoodsCategoryListBean> getList() {
        return list;
    }
}

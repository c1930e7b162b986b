package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The banners of one ad place, in display order.
 */
public class BannerBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<BannerItemBean> list = new ArrayList<BannerItemBean>();

    public ArrayList<BannerItemBean> getList() {
        return list;
    }
}

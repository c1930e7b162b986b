package com.almemex.ds2.views;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's prize rows for the receive-goods list.
 */
public class ReceiveListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<ReceiveItemBean> detail = new ArrayList<ReceiveItemBean>();

    public ArrayList<ReceiveItemBean> getDetail() {
        return detail;
    }
}

/*
 * Takes a BannerBean reply, hands its item list to the activity's banner view and starts that
 * view's looping.
 */
package com.almemex.ds2.activity.video;

import com.almemex.ds2.bean.BannerBean;
import com.almemex.ds2.bean.BannerItemBean;
import com.almemex.ds2.network.BeanCallback;

import java.util.ArrayList;

class BannerCallback extends BeanCallback {
    final VideoPlayActivity activity;

    BannerCallback(VideoPlayActivity activity, Class clss) {
        super(clss);
        this.activity = activity;
    }


    /**
     * Only success is overridden, so a failed request leaves the banner view unchanged by this
     * class.
     */
    @Override
    public void success(String code, Object data, String message) {
        ArrayList<BannerItemBean> lists = ((BannerBean) data).getList();
        activity.bannerView.showBanners(lists);
        activity.bannerView.startLoop();
    }
}

/*
 * Fills the video activity's banner view from a successful banner response: the BannerBean's item
 * list is shown, and the banner loop is started after it. Only success is overridden here, so
 * errors take BeanCallback's own handling.
 */
package com.almemex.ds2.activity.video;

import com.almemex.ds2.bean.BannerBean;
import com.almemex.ds2.bean.BannerItemBean;
import com.almemex.ds2.network.BeanCallback;

import java.util.ArrayList;

class VideoBannerCallback extends BeanCallback {

    final VideoPlayByIjkActivity activity;

    VideoBannerCallback(VideoPlayByIjkActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        BannerBean bean = (BannerBean) data;
        ArrayList<BannerItemBean> lists = bean.getList();
        activity.bannerView.showBanners(lists);
        activity.bannerView.startLoop();
    }
}

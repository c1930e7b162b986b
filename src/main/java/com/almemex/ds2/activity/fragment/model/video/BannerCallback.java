/*
 * Handles a successful banner response for HomeFragment. It stores the response as JSON under the
 * same key that HomeFragment.loadBannerCache reads at startup. It then shows the banner list in
 * the fragment's banner view and starts its loop.
 */
package com.almemex.ds2.activity.fragment.model.video;

import com.google.gson.Gson;
import com.almemex.ds2.bean.BannerBean;
import com.almemex.ds2.bean.BannerItemBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.prefs.AppPrefs;

import java.util.ArrayList;

/**
 * Banner请求回调
 */
class BannerCallback extends BeanCallback {
    final HomeFragment home;

    BannerCallback(HomeFragment home, Class responseClass) {
        super(responseClass);
        this.home = home;
    }

    @Override
    public void success(String code, Object data, String message) {
        Gson gson = new Gson();
        AppPrefs.putString2("HOME_BANNER_CACHE_KEY", gson.toJson(data));
        // The cast assumes the response class passed to the constructor is BannerBean, as
        // requestBanners does.
        ArrayList<BannerItemBean> bannerList = ((BannerBean) data).getList();
        home.bannerView.showBanners(bannerList);
        home.bannerView.startLoop();
    }
}

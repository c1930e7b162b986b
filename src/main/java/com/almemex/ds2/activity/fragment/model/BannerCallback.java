/*
 * Handles the banner request result for WalfareFragment. A success reports the banner as one of
 * the fragment's three awaited responses, with code "10000", and then displays it. An error
 * reports its code with no data.
 */
package com.almemex.ds2.activity.fragment.model;

import com.almemex.ds2.bean.BannerBean;
import com.almemex.ds2.network.BeanCallback;

class BannerCallback extends BeanCallback {
    public BannerCallback(WalfareFragment walfareFragment, Class c) {
        super(c);
        this.fragment = walfareFragment;
    }

    final WalfareFragment fragment;

    @Override
    public void success(String code, Object data, String message) {
        BannerBean bannerBean = (BannerBean)data;
        fragment.onDataLoaded("10000",bannerBean,null,null);
        fragment.showBanner(bannerBean);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        fragment.onDataLoaded(code, null, null, null);
    }

    @Override
    public void finished() {
    }
}

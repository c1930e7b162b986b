package com.almemex.ds2.activity.exchange;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.ToastUtil;

/**
 * 获取商品详情回调
 */
class GoodsDetailsCallback extends BeanCallback {

    final ExchangeSuccessActivity activity;

    GoodsDetailsCallback(ExchangeSuccessActivity exchangeSuccessActivity, Class cls) {
        super(cls);
        this.activity = exchangeSuccessActivity;
    }

    @Override
    public void error(Throwable th, String str, String str2) {
        // The third argument is shown as the toast text without change.
        super.error(th, str, str2);
        activity.hideProgressDialog();
        Logger.error("ExchangeSuccessActivity", "getGoodsDetails error");
        ToastUtil.showToast(activity.context, str2);
    }

    @Override
    public void success(String str, Object obj, String str2) {
        // Loading is dismissed and content shown before handleGoodsDetails runs, so a failure
        // inside it still leaves the content visible.
        super.success(str, obj, str2);
        activity.hideProgressDialog();
        Logger.error("ExchangeSuccessActivity", "getGoodsDetails success");
        activity.showContentView();
        activity.handleGoodsDetails(str, obj, str2);
    }
}

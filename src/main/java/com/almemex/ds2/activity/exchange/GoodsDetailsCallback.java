/*
 * Handles the goods detail reply for ExchangeSuccessActivity. Both paths call the superclass first
 * and then hide the progress dialog. On error it toasts the server message; on success it shows
 * the content view and passes code, data and message to handleGoodsDetails.
 */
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
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        activity.hideProgressDialog();
        Logger.error("ExchangeSuccessActivity", "getGoodsDetails error");
        ToastUtil.showToast(activity.context, message);
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        activity.hideProgressDialog();
        Logger.error("ExchangeSuccessActivity", "getGoodsDetails success");
        // The content view is made visible before handleGoodsDetails fills it.
        activity.showContentView();
        activity.handleGoodsDetails(code, data, message);
    }
}

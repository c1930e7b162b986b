/*
 * Handles the goods details request of the product details activity. Both outcomes hide the
 * progress dialog and write a log line. Success hands code, data and message to
 * handleGoodsDetails. An error toasts the server message as given, with no fallback text.
 */
package com.almemex.ds2.activity.walfare;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.ToastUtil;

class GoodsDetailsCallback extends BeanCallback {

    final ProductDetailsActivity activity;

    GoodsDetailsCallback(ProductDetailsActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        activity.hideProgressDialog();
        Logger.error("ProductDetailsActivity", "getGoodsDetails success");
        activity.handleGoodsDetails(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        activity.hideProgressDialog();
        Logger.error("ProductDetailsActivity", "getGoodsDetails error");
        ToastUtil.showToast(activity.context, message);
    }
}

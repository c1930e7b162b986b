/*
 * Handles the exchange request of the product details activity. Success starts a session with the
 * ACTION_TRANSACTION action. An error hides the progress dialog and toasts the server message, or
 * the exchange_fail string when that message is empty.
 */
package com.almemex.ds2.activity.walfare;

import com.almemex.ds2.R;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;
import com.almemex.verify.ActionConstants;

class ExchangeCallback extends BeanCallback {

    final ProductDetailsActivity activity;

    ExchangeCallback(ProductDetailsActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        // The progress dialog stays up on success; only the error path hides it here.
        activity.startSession(ActionConstants.ACTION_TRANSACTION);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        activity.hideProgressDialog();
        ToastUtil.showToast(activity.context, StringUtils.isEmpty(message) ? activity.context.getString(R.string.exchange_fail) : message);
    }

    @Override
    public void onFinished() {
        super.onFinished();
    }
}

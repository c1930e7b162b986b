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
    public void success(String code, Object o, String msg) {
        super.success(code, o, msg);
        // Loading stays up on success while verification with ACTION_TRANSACTION starts; only
        // error() dismisses it here.
        activity.startSession(ActionConstants.ACTION_TRANSACTION);
    }

    @Override
    public void error(Throwable ex, String code, String errorMsg) {
        super.error(ex, code, errorMsg);
        activity.hideProgressDialog();
        ToastUtil.showToast(activity.context, StringUtils.isEmpty(errorMsg) ? activity.context.getString(R.string.exchange_fail) : errorMsg);
    }

    @Override
    public void onFinished() {
        super.onFinished();
    }
}

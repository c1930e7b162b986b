package com.almemex.ds2.activity.other;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.ToastUtil;

/**
 * Callback for AboutDsActivity's request. Both paths dismiss the loading indicator first, so it
 * never outlives the response.
 */
class AboutDsCallback extends BeanCallback {

    final AboutDsActivity activity;

    AboutDsCallback(AboutDsActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void success(String requestUrl, Object result, String resultDesc) {
        super.success(requestUrl, result, resultDesc);
        activity.hideProgressDialog();
        Logger.error(activity.TAG, "success");
        activity.onRequestSuccess(requestUrl, result, resultDesc);
    }

    @Override
    public void error(Throwable throwable, String requestUrl, String resultError) {
        super.error(throwable, requestUrl, resultError);
        activity.hideProgressDialog();
        Logger.error(activity.TAG, "error");
        // Shows the server's error text directly as the toast.
        ToastUtil.showToast(activity.context, resultError);
    }
}

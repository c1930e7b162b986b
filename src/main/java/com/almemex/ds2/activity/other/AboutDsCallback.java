/*
 * Handles the About screen's request result. Both outcomes first hide the progress dialog. Success
 * then hands the result to the activity's onRequestSuccess, while error shows the server message
 * as a toast.
 */
package com.almemex.ds2.activity.other;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.ToastUtil;

class AboutDsCallback extends BeanCallback {

    final AboutDsActivity activity;

    AboutDsCallback(AboutDsActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        activity.hideProgressDialog();
        Logger.error(activity.TAG, "success");
        activity.onRequestSuccess(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        activity.hideProgressDialog();
        Logger.error(activity.TAG, "error");
        // The message is shown as received; unlike the password callback, no fallback string
        // replaces an empty one.
        ToastUtil.showToast(activity.context, message);
    }
}

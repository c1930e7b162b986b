/*
 * Handles the result of a password change. Success is passed to onUpdatePasswordSuccess, and error
 * shows a toast with a fallback text.
 */
package com.almemex.ds2.activity.other;

import com.almemex.ds2.R;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;

/**
 * Password update callback. The stat event and hideProgressDialog run on both outcomes.
 */
class UpdatePasswordCallback extends BeanCallback {

    final UpdatePasswordActivity activity;

    UpdatePasswordCallback(UpdatePasswordActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        // The response code passed to the statistic is what tells a successful change from a
        // failed one.
        StatEvents.reportUpdatePasswordClick(code);
        activity.hideProgressDialog();
        activity.onUpdatePasswordSuccess(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        StatEvents.reportUpdatePasswordClick(code);
        activity.hideProgressDialog();
        // When StringUtils.isEmpty accepts the message, the update_fail string is shown instead,
        // so an error with message "" still toasts readable text.
        ToastUtil.showToast(activity.context, StringUtils.isEmpty(message)
                ? activity.getString(R.string.update_fail) : message);
    }
}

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
    public void success(String requestUrl, Object result, String resultDesc) {
        super.success(requestUrl, result, resultDesc);
        StatEvents.reportUpdatePasswordClick(requestUrl);
        activity.hideProgressDialog();
        activity.onUpdatePasswordSuccess(requestUrl, result, resultDesc);
    }

    @Override
    public void error(Throwable throwable, String requestUrl, String resultError) {
        super.error(throwable, requestUrl, resultError);
        StatEvents.reportUpdatePasswordClick(requestUrl);
        activity.hideProgressDialog();
        // When the server sends no message, the localized update_fail text is used instead, so a
        // null or empty error still gives a toast text.
        ToastUtil.showToast(activity.context, StringUtils.isEmpty(resultError)
                ? activity.getString(R.string.update_fail) : resultError);
    }
}

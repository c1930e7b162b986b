/*
 * Handles the credit application request of the apply-credit activity. Success starts a session
 * with the ACTION_USER3 action. An error hides the progress dialog and shows the server message,
 * or the apply_fail string when that message is empty.
 */
package com.almemex.ds2.activity.walfare;

import com.almemex.ds2.R;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;
import com.almemex.verify.ActionConstants;

class ApplyCreditCallback extends BeanCallback {

    final ApplyCreditActivity activity;

    ApplyCreditCallback(ApplyCreditActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        // The progress dialog is not hidden on this path; success goes straight on to the session
        // step.
        activity.startSession(ActionConstants.ACTION_USER3);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        activity.hideProgressDialog();
        ToastUtil.showToast(activity.context, StringUtils.isEmpty(message) ? activity.context.getString(R.string.apply_fail) : message);
    }

    @Override
    public void onFinished() {
        super.onFinished();
    }
}

/*
 * Handles the result of submitting feedback. Success is passed to the activity's
 * onFeedbackSuccess, and error shows the server message as a toast.
 */
package com.almemex.ds2.activity.other;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.ToastUtil;

/**
 * Feedback submit callback. The stat event and hideProgressDialog run on both outcomes.
 */
class FeedbackCallback extends BeanCallback {

    final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        // One event serves both outcomes. The response code passed in is what tells a successful
        // submission from a failed one.
        StatEvents.reportSubmitFeedbackClick(code);
        activity.hideProgressDialog();
        activity.onFeedbackSuccess(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        StatEvents.reportSubmitFeedbackClick(code);
        activity.hideProgressDialog();
        ToastUtil.showToast(activity.context, message);
    }
}

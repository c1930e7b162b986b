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
    public void success(String requestUrl, Object result, String resultDesc) {
        super.success(requestUrl, result, resultDesc);
        StatEvents.reportSubmitFeedbackClick(requestUrl);
        activity.hideProgressDialog();
        activity.onFeedbackSuccess(requestUrl, result, resultDesc);
    }

    @Override
    public void error(Throwable throwable, String requestUrl, String resultError) {
        super.error(throwable, requestUrl, resultError);
        StatEvents.reportSubmitFeedbackClick(requestUrl);
        activity.hideProgressDialog();
        // Shows the server's error text directly as the toast.
        ToastUtil.showToast(activity.context, resultError);
    }
}

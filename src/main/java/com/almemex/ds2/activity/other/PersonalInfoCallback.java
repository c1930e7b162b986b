package com.almemex.ds2.activity.other;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StatEvents;

/**
 * Avatar upload callback. The stat event and hideProgressDialog run on both success and error.
 */
class PersonalInfoCallback extends BeanCallback {

    final PersionalInfoActivity activity;

    PersonalInfoCallback(PersionalInfoActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void success(String requestUrl, Object result, String resultDesc) {
        super.success(requestUrl, result, resultDesc);
        StatEvents.reportUpdateIconClick(requestUrl);
        activity.hideProgressDialog();
        activity.onUploadIconSuccess(requestUrl, result, resultDesc);
    }

    @Override
    public void error(Throwable throwable, String requestUrl, String resultError) {
        super.error(throwable, requestUrl, resultError);
        StatEvents.reportUpdateIconClick(requestUrl);
        activity.hideProgressDialog();
    }
}

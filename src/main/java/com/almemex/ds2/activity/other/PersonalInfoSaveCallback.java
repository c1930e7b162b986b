package com.almemex.ds2.activity.other;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.ToastUtil;

/**
 * Profile save callback. The loading indicator is dismissed and the stat event is sent on both
 * outcomes.
 */
class PersonalInfoSaveCallback extends BeanCallback {

    final PersionalInfoActivity activity;

    PersonalInfoSaveCallback(PersionalInfoActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void success(String requestUrl, Object result, String resultDesc) {
        super.success(requestUrl, result, resultDesc);
        // The reported fields are read from the activity when the response arrives, not when the
        // request was sent.
        StatEvents.reportUpdateInfoClick(requestUrl, activity.nickname, activity.gender,
                activity.birthday, activity.signature);
        activity.hideProgressDialog();
        activity.onUpdateInfoSuccess(requestUrl, result, resultDesc);
    }

    @Override
    public void error(Throwable throwable, String requestUrl, String resultError) {
        super.error(throwable, requestUrl, resultError);
        StatEvents.reportUpdateInfoClick(requestUrl, activity.nickname, activity.gender,
                activity.birthday, activity.signature);
        activity.hideProgressDialog();
        ToastUtil.showToast(activity.context, resultError);
    }
}

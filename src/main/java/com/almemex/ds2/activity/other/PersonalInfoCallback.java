/*
 * Handles the avatar upload result. Success is passed on to onUploadIconSuccess. On error, no
 * toast is shown, unlike the profile-save callback.
 */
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
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        // The response code goes to the statistic, so this one event records both successful and
        // failed uploads.
        StatEvents.reportUpdateIconClick(code);
        activity.hideProgressDialog();
        activity.onUploadIconSuccess(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        StatEvents.reportUpdateIconClick(code);
        activity.hideProgressDialog();
    }
}

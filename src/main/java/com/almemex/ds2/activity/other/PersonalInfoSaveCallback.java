/*
 * Handles the result of saving profile fields. Both outcomes report the statistic and hide the
 * progress dialog. Then success calls onUpdateInfoSuccess and error toasts the server message.
 */
package com.almemex.ds2.activity.other;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.ToastUtil;

class PersonalInfoSaveCallback extends BeanCallback {

    final PersionalInfoActivity activity;

    PersonalInfoSaveCallback(PersionalInfoActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        // nickname, gender, birthday and signature are read from the activity when the response
        // arrives, so the statistic reports whatever those fields hold at that moment.
        StatEvents.reportUpdateInfoClick(code, activity.nickname, activity.gender,
                activity.birthday, activity.signature);
        activity.hideProgressDialog();
        activity.onUpdateInfoSuccess(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        StatEvents.reportUpdateInfoClick(code, activity.nickname, activity.gender,
                activity.birthday, activity.signature);
        activity.hideProgressDialog();
        ToastUtil.showToast(activity.context, message);
    }
}

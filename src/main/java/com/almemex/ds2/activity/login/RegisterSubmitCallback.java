package com.almemex.ds2.activity.login;

import com.almemex.ds2.R;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;

/**
 * Handles the registration submit response for RegisterActivity2. Either outcome hides the
 * progress dialog, cancels the countdown timer if one exists, reports the code and the trimmed
 * phone input to StatEvents, and logs under the activity's tag. Success also sets the timer field
 * to null and then calls onRegisterSuccess. Failure keeps the cancelled timer in the field and
 * toasts the server message, or register_fail when that message is empty.
 */
class RegisterSubmitCallback extends BeanCallback {              final RegisterActivity2 activity;
          RegisterSubmitCallback(RegisterActivity2 activity, Class beanClass) {
         super(beanClass);
         this.activity = activity;
     }

    @Override
     public void success(String code, Object data, String message) {
         super.success(code, data, message);         activity.hideProgressDialog();
         if (activity.countDownTimer != null) {
             activity.countDownTimer.cancel();
             activity.countDownTimer = null;
         }
         StatEvents.reportSendRegister(code, activity.phoneInput.getText().toString().trim());
         Logger.error(activity.tag, "success");         activity.onRegisterSuccess(code, data, message);
     }

    @Override
     public void error(Throwable ex, String code, String message) {
         super.error(ex, code, message);         activity.hideProgressDialog();
         ToastUtil.showToast(activity.context, StringUtils.isEmpty(message) ? activity.getString(R.string.register_fail) : message);
         if (activity.countDownTimer != null) {
             activity.countDownTimer.cancel();
         }
         StatEvents.reportSendRegister(code, activity.phoneInput.getText().toString().trim());
         Logger.error(activity.tag, "fail");    }
}

package com.almemex.ds2.activity.login;

import com.almemex.ds2.R;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;

/**
 * Handles the password reset response for ForgetPassWordActivity2. Both outcomes report the code
 * to StatEvents, hide the progress dialog and cancel the countdown timer if one exists. Success
 * also sets the timer field to null before calling onResetSuccess. Failure leaves the cancelled
 * timer in the field and toasts the server message, or the reset_fail string when that message is
 * empty.
 */
class ForgetPassWordResetCallback extends BeanCallback {              final ForgetPassWordActivity2 activity;
          ForgetPassWordResetCallback(ForgetPassWordActivity2 activity, Class beanClass) {
         super(beanClass);
         this.activity = activity;
     }

    @Override
     public void success(String code, Object data, String message) {
         super.success(code, data, message);

         StatEvents.reportResetClick(code);

         activity.hideProgressDialog();
         if (activity.countDownTimer != null) {
             activity.countDownTimer.cancel();
             activity.countDownTimer = null;
         }
         activity.onResetSuccess(code, data, message);
     }

    @Override
     public void error(Throwable ex, String code, String message) {
         super.error(ex, code, message);         activity.hideProgressDialog();
         ToastUtil.showToast(activity.context, StringUtils.isEmpty(message) ? activity.getString(R.string.reset_fail) : message);

         StatEvents.reportResetClick(code);

         if (activity.countDownTimer != null) {
             activity.countDownTimer.cancel();
         }
     }
}

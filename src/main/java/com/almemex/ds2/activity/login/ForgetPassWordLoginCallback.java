package com.almemex.ds2.activity.login;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.ToastUtil;

/**
 * Receives the login response on the forgot-password screen after the base BeanCallback handling.
 * Success logs, hides the progress dialog and runs the shared onLoginSuccess, which stores the
 * user and finishes with RESULT_OK. Failure logs, hides the dialog and toasts the server message
 * as given, with no fallback text.
 */
class ForgetPassWordLoginCallback extends BeanCallback {              final ForgetPassWordActivity2 activity;
          ForgetPassWordLoginCallback(ForgetPassWordActivity2 activity, Class beanClass) {
         super(beanClass);
         this.activity = activity;
     }

    @Override
     public void success(String code, Object data, String message) {
         super.success(code, data, message);
         Logger.error("ForgetPassWordStep1Activity", "login success");         activity.hideProgressDialog();
         activity.onLoginSuccess(code, data, message);
     }

    @Override
     public void error(Throwable ex, String code, String message) {
         super.error(ex, code, message);
         Logger.error("ForgetPassWordStep1Activity", "login fail");         activity.hideProgressDialog();
         ToastUtil.showToast(activity.context, message);
     }
}

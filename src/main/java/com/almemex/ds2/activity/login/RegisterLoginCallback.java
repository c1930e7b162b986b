package com.almemex.ds2.activity.login;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.ToastUtil;

/**
 * Handles the login that follows registration on RegisterActivity2, after the base BeanCallback
 * handling. Both outcomes hide the progress dialog and log under the activity's tag. Success then
 * runs the shared onLoginSuccess, which stores the user and finishes with RESULT_OK, while failure
 * toasts the server message without a fallback.
 */
class RegisterLoginCallback extends BeanCallback {              final RegisterActivity2 activity;
          RegisterLoginCallback(RegisterActivity2 activity, Class beanClass) {
         super(beanClass);
         this.activity = activity;
     }

    @Override
     public void success(String code, Object data, String message) {
         super.success(code, data, message);         activity.hideProgressDialog();
         Logger.error(activity.tag, "login success");         activity.onLoginSuccess(code, data, message);
     }

    @Override
     public void error(Throwable ex, String code, String message) {
         super.error(ex, code, message);         activity.hideProgressDialog();
         Logger.error(activity.tag, "login error");         ToastUtil.showToast(activity.context, message);
     }
}

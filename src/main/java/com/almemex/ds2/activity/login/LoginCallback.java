package com.almemex.ds2.activity.login;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.ToastUtil;

/**
 * Handles the login response from LoginActivity2. The button field may be null, hence the
 * checks.
 */
class LoginCallback extends BeanCallback {              final LoginActivity2 activity;
          LoginCallback(LoginActivity2 activity, Class beanClass) {
         super(beanClass);
         this.activity = activity;
     }

    @Override
     public void success(String code, Object data, String messages) {
         super.success(code, data, messages);
         activity.hideProgressDialog();
         Logger.error("LoginActivity", "login success");         activity.onLoginSuccess(code, data, messages);

         // Clicks are re-enabled on both outcomes so the user can try again.
         if (activity.loginButton != null) {
             activity.loginButton.setClickable(true);
         }
     }

    @Override
     public void error(Throwable exception, String code, String messages) {
         super.error(exception, code, messages);
         activity.hideProgressDialog();
         // Only failures are reported here, together with the entered username.
         StatEvents.reportSendLogin(code, activity.username);

         Logger.error("LoginActivity", "login error");         ToastUtil.showToast(activity.context, messages);
         if (activity.loginButton != null) {
             activity.loginButton.setClickable(true);
         }
     }
}

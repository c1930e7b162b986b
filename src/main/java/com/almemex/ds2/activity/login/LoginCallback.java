/*
 * On success, the callback hides the progress dialog, logs and passes the data to onLoginSuccess,
 * which stores the user and closes the screen. On failure, it reports the result code and the
 * activity's username to StatEvents, then logs and toasts the server message.
 */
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
     public void success(String code, Object data, String message) {
         super.success(code, data, message);
         activity.hideProgressDialog();
         Logger.error("LoginActivity", "login success");         activity.onLoginSuccess(code, data, message);

         // Both paths make the login button clickable again, so a retry works if the screen stays
         // open. On success this runs after finish has already been requested.
         if (activity.loginButton != null) {
             activity.loginButton.setClickable(true);
         }
     }

    @Override
     public void error(Throwable ex, String code, String message) {
         super.error(ex, code, message);
         activity.hideProgressDialog();
         // Only failed logins are reported to StatEvents here.
         StatEvents.reportSendLogin(code, activity.username);

         Logger.error("LoginActivity", "login error");         ToastUtil.showToast(activity.context, message);
         if (activity.loginButton != null) {
             activity.loginButton.setClickable(true);
         }
     }
}

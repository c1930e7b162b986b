package com.almemex.ds2.activity.login;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.ToastUtil;

/**
 * Handles the login made after a password reset. The progress dialog is hidden before handing off
 * on either outcome.
 */
class ForgetPassWordLoginCallback extends BeanCallback {              final ForgetPassWordActivity2 activity;
          ForgetPassWordLoginCallback(ForgetPassWordActivity2 activity, Class beanClass) {
         super(beanClass);
         this.activity = activity;
     }

    @Override
     public void success(String code, Object data, String messages) {
         super.success(code, data, messages);
         Logger.error("ForgetPassWordStep1Activity", "login success");         activity.hideProgressDialog();
         activity.onLoginSuccess(code, data, messages);
     }

    @Override
     public void error(Throwable exception, String code, String messages) {
         super.error(exception, code, messages);
         Logger.error("ForgetPassWordStep1Activity", "login fail");         activity.hideProgressDialog();
         // The server message is shown as it is, with no fallback text.
         ToastUtil.showToast(activity.context, messages);
     }
}

package com.almemex.ds2.activity.login;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.ToastUtil;

/**
 * Handles the login made after registering. The progress dialog is hidden first on both outcomes.
 */
class RegisterLoginCallback extends BeanCallback {              final RegisterActivity2 activity;
          RegisterLoginCallback(RegisterActivity2 activity, Class beanClass) {
         super(beanClass);
         this.activity = activity;
     }

    @Override
     public void success(String code, Object data, String messages) {
         super.success(code, data, messages);         activity.hideProgressDialog();
         Logger.error(activity.tag, "login success");         activity.onLoginSuccess(code, data, messages);
     }

    @Override
     public void error(Throwable exception, String code, String messages) {
         super.error(exception, code, messages);         activity.hideProgressDialog();
         // The server message is shown without fallback text.
         Logger.error(activity.tag, "login error");         ToastUtil.showToast(activity.context, messages);
     }
}

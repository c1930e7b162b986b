/*
 * Completes a logout request for PersionalInfoActivity. Success and error both hide the progress
 * dialog, mark the app logged out, clear the stored user string and close the page with code 3.
 * Local logout therefore happens whatever the server answers.
 */
package com.almemex.ds2.activity.other;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

class LogoutCallback
        extends BeanCallback {
    LogoutCallback(PersionalInfoActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        activity.hideProgressDialog();
        DS2Application.getInstance().setLogin(false);
        DS2Application.getInstance().setUserBeanStr("");
        activity.closePage(3);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        activity.hideProgressDialog();
        // Only the error path logs the server message.
        Logger.debug(ConfigKeys.LOG_TAG, message);
        DS2Application.getInstance().setLogin(false);
        DS2Application.getInstance().setUserBeanStr("");
        activity.closePage(3);
    }

    final PersionalInfoActivity activity;
}

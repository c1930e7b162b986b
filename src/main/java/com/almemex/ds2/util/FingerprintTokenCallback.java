/*
 * Response callback tied to a SessionManager. After the base class handles the result, both
 * success and error mark the application disconnected. Success then calls the session listener's
 * onOpen and error calls its onClose, each only when a listener is set.
 */
package com.almemex.ds2.util;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.network.BeanCallback;

class FingerprintTokenCallback extends BeanCallback
{

    final SessionManager uploader;

    FingerprintTokenCallback(SessionManager sessionmanager, Class class1)
    {
        super(class1);
        uploader = sessionmanager;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        DS2Application.getInstance().setConnected(false);
        if (uploader.listener != null)
        {
            uploader.listener.onOpen();
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        DS2Application.getInstance().setConnected(false);
        if (uploader.listener != null)
        {
            uploader.listener.onClose();
        }
    }
}

/*
 * Response callback that, after the base class handles a success, passes code, data and message to
 * SessionManager.onBindResult. Errors get only the base class handling.
 */
package com.almemex.ds2.util;

import com.almemex.ds2.network.BeanCallback;

class ForwardingCallback extends BeanCallback
{

    final SessionManager uploader;

    ForwardingCallback(SessionManager sessionmanager, Class class1)
    {
        super(class1);
        uploader = sessionmanager;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        uploader.onBindResult(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
    }
}

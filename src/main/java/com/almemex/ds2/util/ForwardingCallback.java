package com.almemex.ds2.util;

import com.almemex.ds2.network.BeanCallback;

/**
 * Successful results are passed on to SessionManager.onBindResult. Errors get only the base
 * BeanCallback handling.
 */
class ForwardingCallback extends BeanCallback
{

    final SessionManager uploader;

    ForwardingCallback(SessionManager sessionmanager, Class class1)
    {
        super(class1);
        uploader = sessionmanager;
    }

    @Override
    public void success(String s, Object obj, String s1)
    {
        super.success(s, obj, s1);
        uploader.onBindResult(s, obj, s1);
    }

    @Override
    public void error(Throwable throwable, String s, String s1)
    {
        super.error(throwable, s, s1);
    }
}

package com.almemex.ds2.util;

import com.almemex.ds2.network.BeanCallback;

class VerifyCodeCallback extends BeanCallback{
    final VerifyCodeSender sender;

    VerifyCodeCallback(VerifyCodeSender verifycodesender, Class class1) {
        super(class1);
        sender = verifycodesender;
    }

    @Override
    public void success(String result, Object publicEmptyBean, String errorCode) {// 请求成功后回调
        // The base class handler runs first, before the sender is told.
        super.success(result, publicEmptyBean, errorCode);
        sender.onRequestSuccess(result, publicEmptyBean, errorCode);
    }

    @Override
    public void error(Throwable ex, String result, String errorCode) {
        super.error(ex, result, errorCode);
        // Errors go straight to listener.onResult with the error code, while success goes through
        // onRequestSuccess.
        sender.listener.onResult(true, sender.context, errorCode);
    }
}

/*
 * Network callback for VerifyCodeSender. After the base class handles the response, success goes
 * to the sender's onRequestSuccess. Failure goes straight to the sender's ActionCallback as
 * onResult with true, the sender's context and the server message.
 */
package com.almemex.ds2.util;

import com.almemex.ds2.network.BeanCallback;

class VerifyCodeCallback extends BeanCallback{
    final VerifyCodeSender sender;

    VerifyCodeCallback(VerifyCodeSender verifycodesender, Class class1) {
        super(class1);
        sender = verifycodesender;
    }

    @Override
    public void success(String code, Object data, String message) {// 请求成功后回调
        super.success(code, data, message);
        sender.onRequestSuccess(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        sender.listener.onResult(true, sender.context, message);
    }
}

/*
 * Sends a verification code request for one phone number and code type, without any dialog. send
 * posts the guest id, user id, phone and type as a JSON body to the configured verification path.
 * VerifyCodeCallback routes the outcome back: success reaches onCodeSent through onRequestSuccess,
 * and failure reaches onResult on the same ActionCallback.
 */
package com.almemex.ds2.util;

import android.content.Context;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.callback.ActionCallback;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import org.xutils.http.RequestParams;

import java.util.HashMap;

/**
 * 验证码发送工具类
 */
public class VerifyCodeSender {
    private final String TAG = "SendVerifyCodeUtil2"; // TAG
    ActionCallback listener;
    //手机号
    private String phone;
    //验证码类型
    private String type;

    Context context;

    public VerifyCodeSender(ActionCallback actioncallback, String phone, String type, Context context) {
        // If any argument is missing the constructor only logs, leaving listener, phone, type and
        // context null.
        if (context == null || StringUtils.isEmpty(phone) || StringUtils.isEmpty(type) || actioncallback == null) {
            Logger.debug(TAG, "缺少必传参数");
            return;
        }
        listener = actioncallback;
        this.phone = phone;
        this.type = type;
        this.context = context;
    }

    public void send() {
        requestCode();
    }


    private void requestCode() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("phone", phone);
        params.put("type", type);
        RequestParams request = new RequestBuilder(AppConfig.getInstance().getBaseUrl() + ConfigKeys.verifyCodePath).setJsonBody(params).getRequest();
        //request code

        RequestManager.getInstance().send(request,
                new VerifyCodeCallback(this, PublicEmptyBean.class));
    }

     /**
      * Ignores its arguments; it only logs and then calls onCodeSent on the callback.
      */
     final void onRequestSuccess(final String result, final Object obj, String errorCode) {
        Logger.debug(TAG, "VoicedoSuccess");
        listener.onCodeSent();
    }


}

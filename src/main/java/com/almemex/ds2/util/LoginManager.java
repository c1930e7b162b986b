package com.almemex.ds2.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.almemex.ds2.activity.login.LoginActivity2;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.callback.ActionCallback;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;

import java.util.HashMap;

/**
 * Checks whether the stored login still holds.
 */
public class LoginManager {

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Logged out: opens LoginActivity2 for requestCode when toLogin and context is an Activity,
     * and returns false. Logged in: asks the server whether this login is still the current one
     * and returns true; a login on another device answers 20100, which BeanCallback turns into the
     * kick-out. The callback, when given, hears the answer.
     */
    public boolean checkLogin(final Context context, final ActionCallback callback, boolean toLogin, int requestCode) {
        if (!DS2Application.getInstance().isLogin()) {
            if (toLogin && context instanceof Activity) {
                Intent intent = new Intent(context, LoginActivity2.class);
                intent.putExtra("LOGIN_AFTER_FINISH_BY_L2", "LOGIN_AFTER_FINISH_BY_L2");
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
            return false;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.CHECK_LOGIN))
                .setJsonBody(params).getRequest(), new BeanCallback(PublicEmptyBean.class) {
            @Override
            public void success(String code, Object data, String message) {
                if (callback != null) {
                    callback.onResult(true, context, message);
                }
            }

            @Override
            public void error(Throwable ex, String code, String message) {
                Logger.debug("LoginManager", "checkLogin " + code + " " + message);
                if (callback != null) {
                    callback.onResult(false, context, message);
                }
            }
        });
        return true;
    }
}

/*
 * Turns xUtils string callbacks into four hooks meant to be overridden: success, error, finished
 * and cancelled. A response body is parsed into a BaseBean whose data type is the class given to
 * the constructor. A code other than "10000", or an empty message, becomes an error, and the
 * token-expiry and multiple-login codes are handled before error runs. A successful response
 * stores any returned token and moves TokenRefresher's activity time forward, which postpones its
 * periodic token fetch.
 */
package com.almemex.ds2.network;

import com.google.gson.Gson;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.BaseBean;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.SessionManager;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.prefs.AppPrefs;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.util.UUID;

public class BeanCallback implements org.xutils.common.Callback.CommonCallback<String> {

    /**
     * Shared by every instance and overwritten by each HTTP error, so an error that is not an
     * HttpException reports the last HTTP status seen, or "0" if there was none.
     */
    public static String ERR_NETWORK_CODE = "0";
    public static final String ERR_NETWORK_MSG = "";
    public static final String ERR_TOKEN_20905 = "";

    private static final String TAG = "JsonCallBack";

    /**
     * Used as the BaseBean type argument when parsing, and instantiated when the response carries
     * no data, which needs an accessible no-argument constructor.
     */
    private Class<?> clazz;

    public BeanCallback(Class<?> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

        cancelled();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        Logger.e(TAG, ex.getMessage());
        if (ex instanceof org.xutils.ex.HttpException) {
            ERR_NETWORK_CODE = ((org.xutils.ex.HttpException) ex).getCode() + "";
            Logger.e(TAG, "==============" + ERR_NETWORK_CODE);
        }

        error(ex, ERR_NETWORK_CODE, ERR_NETWORK_MSG);
    }

    @Override
    public void onFinished() {

        finished();
    }

    @Override
    public void onSuccess(String result) {
        Logger.e(TAG, result);
        Gson gson = new Gson();
        ParameterizedType type = JsonUtils.newParameterizedType(BaseBean.class, clazz);
        // gson is always a Gson here, so parsing always goes through
        // NBSGsonInstrumentation.fromJson.
        BaseBean bean = (BaseBean) (!(gson instanceof Gson) ? gson.fromJson(result, type) : NBSGsonInstrumentation.fromJson(gson, result, type));
        String code = bean.getCode();
        String msg = bean.getMessage();

        if (JsonUtils.isErrorResponse(bean)) {
            // token无效时code为29905或29904，重新获取token
            if (code != null) {
                if (code.equals("29905") || code.equals("29904")) {
                    msg = ERR_TOKEN_20905;
                    // While the connected flag is set, later expired-token responses skip
                    // reporting the event and opening another session, so a burst of 29905 replies
                    // starts only one token fetch.
                    if (!DS2Application.getInstance().isConnected()) {
                        DS2Application.getInstance().setConnected(true);
                        StatEvents.reportGlobalTokenEvent(ConfigKeys.levelCodes[2]);
                        new SessionManager(DS2Application.getInstance().getApplicationContext(), UUID.randomUUID().toString()).open();
                    }
                }
                // Code 20100 clears the stored user and the login flag and opens the
                // multiple-login screen, but only while logged in, so repeated 20100 replies act
                // once.
                if (code.equals("20100")) {
                    if(DS2Application.getInstance().isLogin()){
                        DS2Application.getInstance().setUserBeanStr("");
                        DS2Application.getInstance().setLogin(false);
                        DeviceInfo.startMultipleLoginActivity();
                    }
                }
            }

            // Server-side errors reach error with a null throwable, which lets overrides tell them
            // apart from network failures.
            error(null, code, msg);
        } else {
            if (!StringUtils.isEmpty(bean.getToken())) {
                DS2Application.getInstance().setToken(bean.getToken());
                AppPrefs.putLong2("TOKEN_TIME", System.currentTimeMillis());
            }
            TokenRefresher.getInstance().refreshActiveTime();
            // Gives the caller a fresh instance of clazz instead of null data; if instantiation
            // throws, the exception is printed and success still runs with the null data.
            if (bean.getData() == null) {
                try {
                    success(code, clazz.newInstance(), msg);
                    return;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            success(code, bean.getData(), msg);
        }
    }

    public void success(String code, Object data, String message){

    }

    public void error(Throwable ex, String code, String message){

    }

    public void finished(){

    }

    public void cancelled(){

    }
}

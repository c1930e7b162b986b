/*
 * Handles the exchange request's response for a BaseExChangeActivity. onSuccess parses the raw
 * JSON into a BaseBean of ExchangeSuccessBean; a valid response stores any new token with its
 * time, refreshes the token activity time and calls success. An invalid response may first reopen
 * a session or force a logout, depending on its code, and then calls error. success and error both
 * hide progress and report stats; error then chooses a retry dialog, a warn dialog or a toast by
 * code.
 */
package com.almemex.ds2.activity.base;

import com.google.gson.Gson;
import com.almemex.ds2.R;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.BaseBean;
import com.almemex.ds2.bean.ExchangeSuccessBean;
import com.almemex.ds2.dialog.WelfareWarnDialog;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.JsonUtils;
import com.almemex.ds2.network.TokenRefresher;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.SessionManager;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;
import com.almemex.ds2.util.prefs.AppPrefs;

import java.util.UUID;

class ExchangeCallback extends BeanCallback {
    final BaseExChangeActivity activity;

    ExchangeCallback(BaseExChangeActivity activity, Class<? extends Object> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        Logger.debug("exchagneCallBack" , result);
        String msg = "";
        String code = "";
        // Gson returns null for empty input, in which case code and msg stay empty strings.
        BaseBean bean = new Gson().fromJson(result, JsonUtils.newParameterizedType(BaseBean.class,
                ExchangeSuccessBean.class));
        if (bean != null) {
            code = bean.getCode();
            msg = bean.getMessage();
        }
        if (!JsonUtils.isInvalidResponse(bean)) {
            if (!StringUtils.isEmpty(bean.getToken())) {
                DS2Application.getInstance().setToken(bean.getToken());
                // The token time is stored in milliseconds since the epoch under TOKEN_TIME.
                AppPrefs.putLong2("TOKEN_TIME", System.currentTimeMillis());
            }

            TokenRefresher.getInstance().refreshActiveTime();
            // A response without data still reaches success, with a fresh ExchangeSuccessBean, so
            // success never gets null data from this path.
            if (bean.getData() == null) {
                success(code, new ExchangeSuccessBean(), msg);
            } else {
                success(code, bean.getData(), msg);
            }
        } else {
            if (!StringUtils.isEmpty(code)) {
                // For 29905 and 29904 the message is cleared and, if not already connected, the
                // app marks itself connected and opens a SessionManager with a random UUID.
                if (code.equals("29905")
                        || code.equals("29904")) {
                    msg = "";
                    if (!DS2Application.getInstance().isConnected()) {
                        DS2Application.getInstance().setConnected(true);
                        SessionManager sessionManager = new SessionManager(DS2Application.getInstance()
                                .getApplicationContext
                                        (), UUID.randomUUID().toString());
                        sessionManager.open();
                    }
                }
                // 20100 while logged in clears the stored user string, marks the user logged out
                // and opens the multiple-login screen.
                if (code.equals("20100")) {
                    if (DS2Application.getInstance().isLogin()) {
                        DS2Application.getInstance().setUserBeanStr("");
                        DS2Application.getInstance().setLogin(false);
                        DeviceInfo.startMultipleLoginActivity();
                    }
                }
            }
            // Every invalid response ends here, after any session or login handling above.
            error(null, code, msg);
        }
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        activity. hideProgressDialog();
        activity. showExchangeResult(code, data, message);
        // goodsId and resultMessage are read from the activity at the time of the report.
        StatEvents.reportExchangeClick(code, activity.goodsId, activity.resultMessage);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        activity. hideProgressDialog();
        StatEvents.reportExchangeClick(code, activity.goodsId, activity.resultMessage);
        if (!StringUtils.isEmpty(code)) {
            // Codes 20109 and 29903 build the retry dialog in loadingDialog, which the cancel and
            // retry click handlers check.
            if (code.equals("20109")
                    || code.equals("29903")) {
                activity. loadingDialog = new WelfareWarnDialog (activity.context, activity.getString(R.string
                        .voice_code_error),
                        activity.getString(R.string.cancel), activity.getString(R.string.again_call),
                        -1, -1, activity.cancelClickListener,
                        activity.okClickListener);
                activity. loadingDialog.show();
                return;
            } else if (code.equals("20120")
                    || code.equals("20104")) {
                activity. showWarnDialog(StringUtils.isBlank(message) ? activity.getString(R.string.exchange_fail) :
                        message );
            } else {
                ToastUtil.showToast (activity.context, StringUtils.isEmpty(message) ? activity.getString(R.string
                        .exchange_fail) : message);
            }
        }
    }
}

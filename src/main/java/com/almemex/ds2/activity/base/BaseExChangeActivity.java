/*
 * Base activity for exchanging goods. onCreate builds a VerifyCodeSender with the fourth entry of
 * ConfigKeys.stepCodes. exchange stores the goods id and message, then posts a JSON body to the
 * exchange URL through an ExchangeCallback built around this activity. showExchangeResult turns
 * the reply into a toast or a success dialog. onActivityResult closes this activity with RESULT_OK
 * once a child started with requestCode returns OK.
 */
package com.almemex.ds2.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.ExchangeSuccessBean;
import com.almemex.ds2.callback.ActionCallback;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.dialog.WelfareSuccessDialog;
import com.almemex.ds2.dialog.WelfareWarnDialog;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.ToastUtil;
import com.almemex.ds2.util.VerifyCodeSender;

import org.xutils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class BaseExChangeActivity extends TopBaseActivity implements ActionCallback {
    /**
     * onActivityResult finishes the activity only for results that carry this code. Subclasses can
     * change it before starting the child activity.
     */
    protected int requestCode = 126;
    protected VerifyCodeSender loader;
    String goodsId;
    String resultMessage = null;
    private BeanCallback callback = new ExchangeCallback(this, ExchangeSuccessBean.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loader =
                new VerifyCodeSender(this, DS2Application.getInstance().getUserBean().getUserName(), ConfigKeys.stepCodes[3], context);
    }

    @Override
    public void onCodeSent() {
        // The voice code was sent again (retry listener): its progress dialog ends here.
        hideProgressDialog();
    }

    @Override
    public void onResult(boolean status, Context context, String message) {
        hideProgressDialog();
        ToastUtil.showToast(context, message);
    }

    public void exchange(String smsCode, String goodsId, String sessionId, String message) {
        showProgressDialog();
        // Kept in fields so they are still available after the reply arrives. Each call overwrites
        // the previous values.
        this.goodsId = goodsId;
        resultMessage = message;
        HashMap param = new HashMap();
        param.put("guestId", DS2Application.getInstance().getGuestId());
        param.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        param.put("goodsId", goodsId);
        // smsCode is added unconditionally, so the map can hold a null or empty code.
        param.put("smsCode", smsCode);
        param.put("sessionId", sessionId);

        String baseUrl = AppConfig.getInstance().buildUrl(ConfigKeys.exchangeUrl);
        RequestParams request = new RequestBuilder(baseUrl).setJsonBody(param).getRequest();
        RequestManager.getInstance().send(request, callback);
    }

    WelfareWarnDialog loadingDialog;

    @Override
    protected void onDestroy() {

        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        super.onDestroy();
    }

    WelfareSuccessDialog resultDialog;
    View.OnClickListener okClickListener = new ExchangeRetryListener(this);
    View.OnClickListener cancelClickListener = new ExchangeCancelListener(this);

    /**
     * bean is cast to ExchangeSuccessBean, so the caller must pass that type or null.
     */
    void showExchangeResult(String arg0, Object bean, String arg1) {
        ExchangeSuccessBean successBean = (ExchangeSuccessBean) bean;
        if (successBean == null) {
            ToastUtil.showToast(context, context.getString(R.string.exchange_fail));
        } else {
            // arg0 must not be null here. For example, arg0 "10000" shows the default success
            // string, while any other code, such as "20001", shows arg1 unchanged.
            String message = ((arg0.equals("10000")) ? context.getString(R.string.exchange_success_default) : arg1);
            // The bean is passed to the runnable that the dialog runs when it closes.
            resultDialog = new WelfareSuccessDialog(context, message, new ExchangeSuccessRunnable(this,
                    successBean));
            resultDialog.getWindow().setBackgroundDrawableResource(R.drawable.background_dialog_yuan);
            resultDialog.showThenFinish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(this.getClass().getSimpleName(), "onActivityResult   requestCode:" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode parameter shadows the field, hence this.requestCode. A child returning
        // RESULT_CANCELED with code 126 only gets logged and leaves this activity open. setResult
        // comes before finish so the caller sees RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            setResult(RESULT_OK);
            this.finish();
        }
    }
}

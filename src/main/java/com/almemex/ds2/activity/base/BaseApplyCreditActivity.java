/*
 * Base activity for applying for credit points. onCreate builds a VerifyCodeSender for the
 * signed-in user's name with the third entry of ConfigKeys.stepCodes. requestCredit posts a JSON
 * body to the apply-credit URL and passes the reply to an ApplyCreditCallback built around this
 * activity. showSuccessDialog shows the success dialog. The activity also implements
 * ActionCallback, whose methods close the progress dialog and toast messages.
 */
package com.almemex.ds2.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.callback.ActionCallback;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.dialog.WelfareSuccessDialog;
import com.almemex.ds2.dialog.WelfareWarnDialog;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;
import com.almemex.ds2.util.VerifyCodeSender;

import org.xutils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class BaseApplyCreditActivity extends TopBaseActivity implements ActionCallback {
    public final String className = this.getClass().getName();
    protected VerifyCodeSender loader;
    private BeanCallback callback = new ApplyCreditCallback(this, PublicEmptyBean.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs DS2Application's user bean to be set before this activity is created. context is a
        // field inherited from TopBaseActivity.
        loader = new VerifyCodeSender(this, DS2Application.getInstance().getUserBean().getUserName(), ConfigKeys.stepCodes[2], context);
    }

    @Override
    public void onCodeSent() {
        // The voice code was sent again (retry listener): its progress dialog ends here.
        hideProgressDialog();
    }

    @Override
    public void onResult(boolean status, Context context, String message) {
        // The status flag is ignored: success and failure both just close the progress dialog and
        // toast the message.
        hideProgressDialog();
        ToastUtil.showToast(context, message);
    }

    /**
     * Opens the progress dialog before sending, and onResult is what closes it. The base URL is
     * read on every call, so a changed AppConfig base URL applies to the next request.
     */
    public void requestCredit(String sessionId, String verifyCode) {
        showProgressDialog();
        String baseUrl = AppConfig.getInstance().getBaseUrl();
        String url = baseUrl + ConfigKeys.applyCreditUrl;
        HashMap body = new HashMap();
        body.put("guestId", DS2Application.getInstance().getGuestId());
        body.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        body.put("sessionId", sessionId);
        // An empty verify code leaves the key out, so that body carries only guestId, userId and
        // sessionId.
        if (!StringUtils.isEmpty(verifyCode)) {
            body.put("verifyCode", verifyCode);
        }
        RequestParams request = new RequestBuilder(url).setJsonBody(body).getRequest();
        RequestManager.getInstance().send(request, callback);
    }

    /**
     * Both listeners are created while the instance is constructed, before onCreate, and each
     * receives this activity.
     */
    View.OnClickListener okClickListener = new ApplyCreditRetryListener(this);
    View.OnClickListener cancelClickListener = new ApplyCreditCancelListener(this);
    WelfareWarnDialog loadingDialog;

    @Override
    protected void onDestroy() {
        // successDialog stays null until showSuccessDialog runs. Dismissing it here keeps the
        // dialog's window from outliving the activity.
        if (successDialog != null) {
            successDialog.dismiss();
        }
        super.onDestroy();
    }

    WelfareSuccessDialog successDialog;

    /**
     * All three arguments are ignored and the text is fixed. Each call replaces successDialog, so
     * onDestroy dismisses only the most recent dialog.
     */
    void showSuccessDialog(String arg0, Object bean, String arg1) {
        successDialog = new WelfareSuccessDialog(context, "成功申请信用金点", new ApplyCreditDismissTask(this));
        successDialog.getWindow().setBackgroundDrawableResource(R.drawable.background_dialog_yuan);
        successDialog.showThenFinish();
    }
}

package com.almemex.ds2.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.bean.UserBean;
import com.almemex.ds2.callback.ActionCallback;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.TextTimer;
import com.almemex.ds2.util.ToastUtil;
import com.almemex.ds2.util.VerifyCodeSender;
import com.almemex.ds2.views.ClearEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * Reset a forgotten password with the verify code sent to the phone (type stepCodes[1]); the
 * user is then logged in with the new password and the screen closes with RESULT_OK.
 */
public class ForgetPassWordActivity2 extends BaseKeyBoardActivity implements View.OnClickListener, ActionCallback {

    ClearEditText phoneInput;
    EditText codeInput;
    EditText passwordInput;
    TextView getCodeText;
    TextView showPasswordText;
    Button submitButton;
    int phoneLength;
    int codeLength;
    int passwordLength;
    /** The 60 s countdown on getCodeText; null until a code is asked for. */
    TextTimer countDownTimer;
    private String phone;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password2);
        setTitle(R.string.forget_password);
        phoneInput = (ClearEditText) findViewById(R.id.forget_phone);
        codeInput = (EditText) findViewById(R.id.forget_code);
        passwordInput = (EditText) findViewById(R.id.forget_password);
        getCodeText = (TextView) findViewById(R.id.forget_get_code);
        showPasswordText = (TextView) findViewById(R.id.forget_show_password);
        submitButton = (Button) findViewById(R.id.forget_submit);
        phoneInput.addTextChangedListener(new ForgetPassWordPhoneWatcher(this));
        codeInput.addTextChangedListener(new ForgetPassWordCodeWatcher(this));
        passwordInput.addTextChangedListener(new ForgetPassWordPasswordWatcher(this));
        getCodeText.setOnClickListener(this);
        showPasswordText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        ensureHandler();
        bindInputEditText(phoneInput);
        updateSubmitState();
    }

    void updateSubmitState() {
        submitButton.setEnabled(phoneLength > 0 && codeLength > 0 && passwordLength > 0);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String phoneText = phoneInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.forget_get_code:
                if (!validateUsernameToast(phoneText)) {
                    countDownTimer = new TextTimer(context, getCodeText, 60, getString(R.string.get_verify_code), -1, -1, true);
                    countDownTimer.start();
                    new VerifyCodeSender(this, phoneText, ConfigKeys.stepCodes[1], context).send();
                }
                break;
            case R.id.forget_show_password:
                togglePasswordVisibility(showPasswordText, passwordInput);
                break;
            case R.id.forget_submit:
                String passwordText = passwordInput.getText().toString().trim();
                if (!validateUsernameToast(phoneText) && !validatePasswordToast(passwordText)) {
                    phone = phoneText;
                    password = passwordText;
                    showProgressDialog();
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("guestId", DS2Application.getInstance().getGuestId());
                    params.put("phone", phone);
                    params.put("code", codeInput.getText().toString().trim());
                    params.put("password", password);
                    RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.RESET_PASSWORD))
                            .setJsonBody(params).getRequest(), new ForgetPassWordResetCallback(this, PublicEmptyBean.class));
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The password is reset: logs in with the new one.
     */
    void onResetSuccess(String code, Object data, String message) {
        ToastUtil.showToast(context, getString(R.string.reset_success));
        showProgressDialog();
        requestLogin(phone, password, new ForgetPassWordLoginCallback(this, UserBean.class));
    }

    /**
     * VerifyCodeSender: the code was sent.
     */
    @Override
    public void ensureToolbar() {
        ToastUtil.showToast(context, getString(R.string.verify_code_sent));
    }

    /**
     * VerifyCodeSender: the code could not be sent; the countdown stops so it can be asked again.
     */
    @Override
    public void onResult(boolean isOK, Context context, String title) {
        ToastUtil.showToast(context, title);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}

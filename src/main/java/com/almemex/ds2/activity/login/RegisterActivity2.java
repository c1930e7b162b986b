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
import com.almemex.ds2.util.VoiceCodeDialog;
import com.almemex.ds2.views.ClearEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * Register with phone number, the verify code sent to it (type stepCodes[0]) and a password; a
 * registered user is logged in at once and the screen closes with RESULT_OK.
 */
public class RegisterActivity2 extends BaseKeyBoardActivity implements View.OnClickListener, ActionCallback {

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
        setContentView(R.layout.activity_register2);
        setTitle(R.string.register);
        phoneInput = (ClearEditText) findViewById(R.id.register_phone);
        codeInput = (EditText) findViewById(R.id.register_code);
        passwordInput = (EditText) findViewById(R.id.register_password);
        getCodeText = (TextView) findViewById(R.id.register_get_code);
        showPasswordText = (TextView) findViewById(R.id.register_show_password);
        submitButton = (Button) findViewById(R.id.register_submit);
        phoneInput.addTextChangedListener(new RegisterPhoneWatcher(this));
        codeInput.addTextChangedListener(new RegisterCodeWatcher(this));
        passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
        getCodeText.setOnClickListener(this);
        showPasswordText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        findViewById(R.id.register_voice_code).setOnClickListener(this);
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
            case R.id.register_get_code:
                if (!validateUsernameToast(phoneText)) {
                    countDownTimer = new TextTimer(context, getCodeText, 60, getString(R.string.get_verify_code), -1, -1, true);
                    countDownTimer.start();
                    new VerifyCodeSender(this, phoneText, ConfigKeys.stepCodes[0], context).send();
                }
                break;
            case R.id.register_voice_code:
                if (!validateUsernameToast(phoneText)) {
                    new VoiceCodeDialog(context, getString(R.string.voice_code), phoneText, ConfigKeys.stepCodes[0], this).requestVerifyCode();
                    ToastUtil.showToast(context, getString(R.string.voice_code_coming));
                }
                break;
            case R.id.register_show_password:
                togglePasswordVisibility(showPasswordText, passwordInput);
                break;
            case R.id.register_submit:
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
                    RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.REGISTER))
                            .setJsonBody(params).getRequest(), new RegisterSubmitCallback(this, PublicEmptyBean.class));
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Registered: logs in with the same phone number and password.
     */
    void onRegisterSuccess(String code, Object data, String message) {
        ToastUtil.showToast(context, getString(R.string.register_success));
        showProgressDialog();
        requestLogin(phone, password, new RegisterLoginCallback(this, UserBean.class));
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

/*
 * Plugs the register ids, the request type stepCodes[0] and the REGISTER path into the shared
 * verify-code form, and adds a voice-code button. onClick routes each tap, and onRegisterSuccess
 * hands a successful register over to a login with a RegisterLoginCallback.
 */
package com.almemex.ds2.activity.login;

import android.os.Bundle;
import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.bean.UserBean;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.util.ToastUtil;
import com.almemex.ds2.util.VoiceCodeDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Register with phone number, the verify code sent to it (type stepCodes[0]) and a password; a
 * registered user is logged in at once and the screen closes with RESULT_OK.
 */
public class RegisterActivity2 extends BaseVerifyCodeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        setTitle(R.string.register);
        bindForm(R.id.register_phone, R.id.register_code, R.id.register_password, R.id.register_get_code, R.id.register_show_password, R.id.register_submit);
        phoneInput.addTextChangedListener(new RegisterPhoneWatcher(this));
        codeInput.addTextChangedListener(new RegisterCodeWatcher(this));
        passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
        findViewById(R.id.register_voice_code).setOnClickListener(this);
        // All three lengths start at 0, so this first call leaves the submit button disabled until
        // every length is positive.
        updateSubmitState();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Read on every tap but used only by the voice-code branch.
        String phoneText = phoneInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.register_get_code:
                requestCode(ConfigKeys.stepCodes[0]);
                break;
            case R.id.register_voice_code:
                // A true result means the phone failed the check, so nothing is requested.
                if (!validateUsernameToast(phoneText)) {
                    // Asks for the same code type as the text message but starts no countdown; the
                    // toast below shows as soon as requestVerifyCode returns, not when the code
                    // arrives.
                    new VoiceCodeDialog(context, getString(R.string.voice_code), phoneText, ConfigKeys.stepCodes[0], this).requestVerifyCode();
                    ToastUtil.showToast(context, getString(R.string.voice_code_coming));
                }
                break;
            case R.id.register_show_password:
                togglePasswordVisibility(showPasswordText, passwordInput);
                break;
            case R.id.register_submit:
                // The callback is built on every tap, but submit sends the request only when both
                // phone and password pass their checks.
                submit(ConfigKeys.REGISTER, new RegisterSubmitCallback(this, PublicEmptyBean.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Registered: logs in with the same phone number and password.
     */
    void onRegisterSuccess(String code, Object data, String message) {
        // The login uses the phone and password that submit stored when it sent the request, not
        // the fields as they are now.
        loginAfterSubmit(R.string.register_success, new RegisterLoginCallback(this, UserBean.class));
    }
}

package com.almemex.ds2.activity.login;

import android.os.Bundle;
import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.bean.UserBean;
import com.almemex.ds2.config.ConfigKeys;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Reset a forgotten password with the verify code sent to the phone (type stepCodes[1]); the
 * user is then logged in with the new password and the screen closes with RESULT_OK.
 */
public class ForgetPassWordActivity2 extends BaseVerifyCodeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password2);
        setTitle(R.string.forget_password);
        bindForm(R.id.forget_phone, R.id.forget_code, R.id.forget_password, R.id.forget_get_code, R.id.forget_show_password, R.id.forget_submit);
        phoneInput.addTextChangedListener(new ForgetPassWordPhoneWatcher(this));
        codeInput.addTextChangedListener(new ForgetPassWordCodeWatcher(this));
        passwordInput.addTextChangedListener(new ForgetPassWordPasswordWatcher(this));
        updateSubmitState();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.forget_get_code:
                requestCode(ConfigKeys.stepCodes[1]);
                break;
            case R.id.forget_show_password:
                togglePasswordVisibility(showPasswordText, passwordInput);
                break;
            case R.id.forget_submit:
                submit(ConfigKeys.RESET_PASSWORD, new ForgetPassWordResetCallback(this, PublicEmptyBean.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The password is reset: logs in with the new one.
     */
    void onResetSuccess(String code, Object data, String message) {
        loginAfterSubmit(R.string.reset_success, new ForgetPassWordLoginCallback(this, UserBean.class));
    }
}

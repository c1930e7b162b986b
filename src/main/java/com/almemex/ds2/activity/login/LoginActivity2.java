package com.almemex.ds2.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.UserBean;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.views.ClearEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Log in with phone number and password. Opened from the user centre with
 * LOGIN_AFTER_FINISH_BY_L2: it closes with RESULT_OK once logged in, also when the login happened
 * on the register or reset screen opened from here.
 */
public class LoginActivity2 extends BaseKeyBoardActivity implements View.OnClickListener {

    private static final int REQUEST_REGISTER = 1;
    private static final int REQUEST_FORGET = 2;

    ClearEditText phoneInput;
    EditText passwordInput;
    TextView showPasswordText;
    Button loginButton;
    int phoneLength;
    int passwordLength;
    /** The phone number of the last login attempt. */
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        setTitle(R.string.login);
        phoneInput = (ClearEditText) findViewById(R.id.login_phone);
        passwordInput = (EditText) findViewById(R.id.login_password);
        showPasswordText = (TextView) findViewById(R.id.login_show_password);
        loginButton = (Button) findViewById(R.id.login_button);
        phoneInput.addTextChangedListener(new LoginPhoneWatcher(this));
        passwordInput.addTextChangedListener(new LoginPasswordWatcher(this));
        showPasswordText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        watchKeyboard();
        bindInputEditText(phoneInput);
        updateLoginState();
    }

    /**
     * The button is enabled once both fields hold text; the length rules are checked on the tap.
     */
    void updateLoginState() {
        loginButton.setEnabled(phoneLength > 0 && passwordLength > 0);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.login_button:
                username = phoneInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                if (!validateUsernameToast(username) && !validatePasswordToast(password)) {
                    StatEvents.reportLoginClick();
                    // Re-enabled by LoginCallback on either outcome.
                    loginButton.setClickable(false);
                    showProgressDialog();
                    requestLogin(username, password, new LoginCallback(this, UserBean.class));
                }
                break;
            case R.id.login_show_password:
                togglePasswordVisibility(showPasswordText, passwordInput);
                break;
            case R.id.login_register:
                StatEvents.reportRegisterClick();
                startActivityForResult(new Intent(this, RegisterActivity2.class), REQUEST_REGISTER);
                break;
            case R.id.login_forget:
                StatEvents.reportForgetClick();
                startActivityForResult(new Intent(this, ForgetPassWordActivity2.class), REQUEST_FORGET);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The register and reset screens log in before they close with RESULT_OK.
        if ((requestCode == REQUEST_REGISTER || requestCode == REQUEST_FORGET) && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

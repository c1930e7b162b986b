package com.almemex.ds2.activity.login;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.callback.ActionCallback;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.TextTimer;
import com.almemex.ds2.util.ToastUtil;
import com.almemex.ds2.util.VerifyCodeSender;
import com.almemex.ds2.views.ClearEditText;

import java.util.HashMap;

/**
 * Base for the screens that send a verify code to a phone and submit it with a password
 * (register, reset password): the form, the 60 s code countdown, the submit and the login that
 * follows it. Subclasses handle the taps and watch the three inputs.
 */
abstract class BaseVerifyCodeActivity extends BaseKeyBoardActivity implements View.OnClickListener, ActionCallback {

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

    /**
     * Finds the form's views by their ids, sends their taps to onClick and sets up the keyboard
     * handling.
     */
    void bindForm(int phoneId, int codeId, int passwordId, int getCodeId, int showPasswordId, int submitId) {
        phoneInput = (ClearEditText) findViewById(phoneId);
        codeInput = (EditText) findViewById(codeId);
        passwordInput = (EditText) findViewById(passwordId);
        getCodeText = (TextView) findViewById(getCodeId);
        showPasswordText = (TextView) findViewById(showPasswordId);
        submitButton = (Button) findViewById(submitId);
        getCodeText.setOnClickListener(this);
        showPasswordText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        watchKeyboard();
        bindInputEditText(phoneInput);
    }

    void updateSubmitState() {
        submitButton.setEnabled(phoneLength > 0 && codeLength > 0 && passwordLength > 0);
    }

    /**
     * Starts the countdown and asks the server for a code of the type for the phone typed in.
     */
    void requestCode(String type) {
        String phoneText = phoneInput.getText().toString().trim();
        if (!validateUsernameToast(phoneText)) {
            countDownTimer = new TextTimer(context, getCodeText, 60, getString(R.string.get_verify_code), -1, -1, true);
            countDownTimer.start();
            new VerifyCodeSender(this, phoneText, type, context).send();
        }
    }

    /**
     * Sends phone, code and password to the path once phone and password pass the length checks.
     */
    void submit(String path, BeanCallback callback) {
        String phoneText = phoneInput.getText().toString().trim();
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
            RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(path))
                    .setJsonBody(params).getRequest(), callback);
        }
    }

    /**
     * The submit went through: shows the message and logs in with the phone number and password sent.
     */
    void loginAfterSubmit(int messageId, BeanCallback loginCallback) {
        ToastUtil.showToast(context, getString(messageId));
        showProgressDialog();
        requestLogin(phone, password, loginCallback);
    }

    /**
     * VerifyCodeSender: the code was sent.
     */
    @Override
    public void onCodeSent() {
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

/*
 * Collects the old password and the new one twice, then sends all three to the update-password
 * endpoint. A text watcher built on this activity is added to each of the three fields, and
 * updateConfirmButton enables the submit button from the three length fields. The length and match
 * rules are checked only when the button is tapped. A successful reply shows a toast and closes
 * the screen.
 */
package com.almemex.ds2.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * Changes the password: the old one, the new one (6 to 16 characters) twice.
 */
public class UpdatePasswordActivity extends TopBaseActivity implements View.OnClickListener {

    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    Button confirmButton;
    /**
     * Text lengths that updateConfirmButton reads; all three start at 0.
     */
    int oldPasswordLength;
    int newPasswordLength;
    int confirmPasswordLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        setTitle(R.string.update_password);
        oldPasswordInput = (EditText) findViewById(R.id.password_old);
        newPasswordInput = (EditText) findViewById(R.id.password_new);
        confirmPasswordInput = (EditText) findViewById(R.id.password_confirm);
        confirmButton = (Button) findViewById(R.id.password_submit);
        oldPasswordInput.addTextChangedListener(new OldPasswordWatcher(this));
        newPasswordInput.addTextChangedListener(new NewPasswordWatcher(this));
        confirmPasswordInput.addTextChangedListener(new ConfirmPasswordWatcher(this));
        confirmButton.setOnClickListener(this);
        // Runs once while all three lengths are still 0, so the button starts disabled.
        updateConfirmButton();
    }

    /**
     * Enabled once all three fields hold text; the rules are checked on the tap.
     */
    void updateConfirmButton() {
        confirmButton.setEnabled(oldPasswordLength > 0 && newPasswordLength > 0 && confirmPasswordLength > 0);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String newPassword = newPasswordInput.getText().toString().trim();
        // The length is counted after trim, so spaces at either end don't count: "abcde " is 5
        // characters and fails, 16 characters pass, and 17 fail.
        if (newPassword.length() < 6 || newPassword.length() > 16) {
            ToastUtil.showToast(context, getString(R.string.please_input_six_to_sixteen_password));
        } else if (!newPassword.equals(confirmPasswordInput.getText().toString().trim())) {
            ToastUtil.showToast(context, getString(R.string.password_not_same));
        } else {
            // The progress dialog is shown only on the path that sends a request.
            showProgressDialog();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("guestId", DS2Application.getInstance().getGuestId());
            // getUserBean() is dereferenced directly, so a user bean must be present when this
            // runs.
            params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
            // No local check is made on the old password beyond trimming it.
            params.put("oldPassword", oldPasswordInput.getText().toString().trim());
            params.put("newPassword", newPassword);
            // The reply goes to UpdatePasswordCallback and is parsed as PublicEmptyBean.
            RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.UPDATE_PASSWORD))
                    .setJsonBody(params).getRequest(), new UpdatePasswordCallback(this, PublicEmptyBean.class));
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The code, data and message from the reply are not used; the method only shows the success
     * toast and finishes.
     */
    void onUpdatePasswordSuccess(String code, Object data, String message) {
        ToastUtil.showToast(context, getString(R.string.update_success));
        finish();
    }
}

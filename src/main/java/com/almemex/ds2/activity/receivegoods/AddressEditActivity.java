/*
 * Collects a name, phone and address for a prize sent by post, and submits them with the activity
 * id to the receive-address request. Focus changes on the address field and keyboard events go to
 * listeners built on this activity. scrollToInput posts a delayed AddressScrollRunnable while the
 * field has focus. Any result for REQUEST_RECEIVE_DIALOG finishes the screen. The keyboard
 * listener registered in onCreate is unregistered in onDestroy.
 */
package com.almemex.ds2.activity.receivegoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.activity.base.WelfareRequests;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.util.KeyboardHelper;
import com.almemex.ds2.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * Delivery address for a prize that is sent by post (extras KEY_ACITIVTY_ID, KEY_PRIZE_NAME).
 * Submitting claims the prize; the dialog that confirms it closes this screen too.
 */
public class AddressEditActivity extends TopBaseActivity implements View.OnClickListener {
    /**
     * onActivityResult compares against this request code, so the confirming dialog must be
     * started with this value for its result to close the screen.
     */
    private static final int REQUEST_RECEIVE_DIALOG = 153;

    ScrollView scrollView;
    EditText addressInput;
    private EditText nameInput;
    private EditText phoneInput;
    private String activityId;
    private KeyboardHelper keyboardHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        setToolbarTitle(getString(R.string.address_edit_title));
        // The sender must use this exact key spelling; with any other key, activityId is null and
        // is sent as null.
        activityId = getIntent().getStringExtra("KEY_ACITIVTY_ID");
        ((TextView) findViewById(R.id.prizeName)).setText(getIntent().getStringExtra("KEY_PRIZE_NAME"));
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        nameInput = (EditText) findViewById(R.id.nameInput);
        phoneInput = (EditText) findViewById(R.id.phoneInput);
        addressInput = (EditText) findViewById(R.id.addressInput);
        addressInput.setOnFocusChangeListener(new AddressFocusChangeListener(this));
        findViewById(R.id.submitButton).setOnClickListener(this);
        keyboardHelper = new KeyboardHelper(this);
        // The listener is registered here and must be unregistered in onDestroy.
        keyboardHelper.setKeyboardListener(new AddressKeyboardListener(this));
        keyboardHelper.registerListener();
    }

    /** Brings the address field into view while it has the focus. */
    void scrollToInput(boolean hasFocus) {
        if (hasFocus) {
            // The scroll is posted on the inherited handler with a 200 ms delay; a loss of focus
            // posts nothing.
            handler.postDelayed(new AddressScrollRunnable(this), 200);
        }
    }

    void showTip(String tip) {
        ToastUtil.showToast(context, tip);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.submitButton) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("activityId", activityId);
            params.put("name", nameInput.getText().toString().trim());
            params.put("phone", phoneInput.getText().toString().trim());
            params.put("address", addressInput.getText().toString().trim());
            // The fields are sent trimmed but unchecked, so empty strings can go out; the reply is
            // handled by ReceiveGoodsCallback.
            WelfareRequests.send(ConfigKeys.RECEIVE_ADDRESS, params, new ReceiveGoodsCallback(this, PublicEmptyBean.class));
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code finishes the screen, so leaving the dialog by its button or by back both
        // close this screen.
        if (requestCode == REQUEST_RECEIVE_DIALOG) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the helper from calling back into a destroyed
        // activity.
        keyboardHelper.unregisterListener();
        super.onDestroy();
    }
}

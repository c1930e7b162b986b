/*
 * Takes a feedback text and posts it as a JSON body, together with the guest id and the user id,
 * to the feedback endpoint. FeedbackLengthWatcher follows each change of the input. Submit trims
 * the text, refuses an empty one with a toast, and otherwise shows the progress dialog and sends
 * the request with FeedbackCallback. onFeedbackSuccess shows a success toast and closes the
 * screen.
 */
package com.almemex.ds2.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * Sends the user's feedback text (up to 140 characters).
 */
public class FeedbackActivity extends TopBaseActivity implements View.OnClickListener {

    private EditText contentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle(R.string.feedback);
        contentInput = (EditText) findViewById(R.id.feedback_content);
        contentInput.addTextChangedListener(new FeedbackLengthWatcher(this));
        findViewById(R.id.feedback_submit).setOnClickListener(this);
        // Reported once each time the screen opens, not once per submit.
        StatEvents.reportFeedbackClick();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The text is trimmed, so input of only spaces counts as empty, and the trimmed text is
        // what gets sent.
        String content = contentInput.getText().toString().trim();
        if (content.length() == 0) {
            ToastUtil.showToast(context, getString(R.string.feedback_empty));
        } else {
            showProgressDialog();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("guestId", DS2Application.getInstance().getGuestId());
            // The user bean is dereferenced directly, so one must exist whenever feedback is
            // submitted.
            params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
            params.put("content", content);
            RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.FEEDBACK))
                    .setJsonBody(params).getRequest(), new FeedbackCallback(this, PublicEmptyBean.class));
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    void onFeedbackSuccess(String code, Object data, String message) {
        ToastUtil.showToast(context, getString(R.string.feedback_success));
        // The toast is shown through context and stays visible after finish closes this screen.
        finish();
    }
}

/*
 * Shows the credit coin web page and drives the credit application. onCreate turns on JavaScript,
 * loads the page through ApplyCreditWebViewClient, shows the progress dialog and requests
 * USER_COIN for UserCoinCallback. An apply tap shows the dialog again and sends CREDIT_CHECK to
 * ApplyCreditCallback. The requests end in one of two places: proceed, which starts
 * ApplyCreditVoiceActivity with the session id, or showError, which hides the dialog and warns
 * only when told to.
 */
package com.almemex.ds2.activity.walfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.activity.base.WelfareRequests;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.bean.UserCoin;
import com.almemex.ds2.callback.ErrorPresenter;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * The credit coin page (AppConfig.getXyjdUrl()) with an apply button, hidden once the user has
 * credit. Apply asks the server whether the user may apply, then runs the device-verified action;
 * once it proceeds the voice code screen applies.
 */
public class ApplyCreditActivity extends TopBaseActivity implements ErrorPresenter, View.OnClickListener {
    WebView webView;
    View errorView;
    View applyButton;

    /**
     * Both callbacks are built once per activity and reused for every request they serve.
     */
    private BeanCallback userCoinCallback = new UserCoinCallback(this, UserCoin.class);
    private BeanCallback applyCallback = new ApplyCreditCallback(this, PublicEmptyBean.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_credit);
        setToolbarTitle(getString(R.string.apply_credit_title));
        // The activity registers itself as the ErrorPresenter, whose proceed and showError methods
        // end the requests below.
        setPresenter(this);
        webView = (WebView) findViewById(R.id.webView);
        errorView = findViewById(R.id.errorView);
        applyButton = findViewById(R.id.applyButton);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ApplyCreditWebViewClient(this));
        errorView.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        webView.loadUrl(AppConfig.getInstance().getXyjdUrl());

        // The dialog opened here stays up until the request ends in proceed or showError.
        showProgressDialog();
        WelfareRequests.send(ConfigKeys.USER_COIN, userCoinCallback);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.applyButton:
                showProgressDialog();
                WelfareRequests.send(ConfigKeys.CREDIT_CHECK, applyCallback);
                break;
            case R.id.errorView:
                // A retry swaps the error view back to the web view and loads the same URL again
                // from the start.
                errorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(AppConfig.getInstance().getXyjdUrl());
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /** The device check let the application through: the voice code screen applies. */
    @Override
    public void proceed(String sessionId) {
        hideProgressDialog();
        Intent intent = new Intent(context, ApplyCreditVoiceActivity.class);
        intent.putExtra("sessionId", sessionId);
        startActivity(intent);
    }

    @Override
    public void showError(boolean show, Context context, String message) {
        // The dialog is always hidden, but the warning appears only when show is true; a silent
        // failure just clears the spinner.
        hideProgressDialog();
        if (show) {
            showWarnDialog(message);
        }
    }
}

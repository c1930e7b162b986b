/*
 * Loads the share page for the activity id in extra activityId into a web view. On a button tap,
 * it sends a fixed text plus that page's URL through the system chooser. getShareUrl is protected,
 * so a subclass that overrides it changes both the page shown and the link that is shared.
 */
package com.almemex.ds2.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 分享应用: shows the share page of the activity in extra "activityId"; the button hands its link
 * to the system share sheet.
 */
public class ShareAPPActivity extends TopBaseActivity implements View.OnClickListener {

    protected int activityId;
    protected TextView coinsText;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        setTitle(R.string.share_app_title);
        // Falls back to 1 when the extra is missing.
        activityId = getIntent().getIntExtra("activityId", 1);
        coinsText = (TextView) findViewById(R.id.share_app_coins);
        webView = (WebView) findViewById(R.id.share_app_web);
        webView.loadUrl(getShareUrl());
        findViewById(R.id.share_app_button).setOnClickListener(this);
    }

    protected String getShareUrl() {
        // Adds the id as a query parameter; for example, activity 5 gives the page URL followed by
        // "?activityId=5".
        return AppConfig.getInstance().buildUrl(ConfigKeys.SHARE_APP_PAGE) + "?activityId=" + activityId;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text) + getShareUrl());
        // The chooser lists every app that accepts plain text, so the user picks where the link
        // goes.
        startActivity(Intent.createChooser(send, getString(R.string.share_app_title)));
        NBSEventTraceEngine.onClickEventExit();
    }
}

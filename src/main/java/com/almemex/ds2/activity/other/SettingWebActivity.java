/*
 * Loads the URL from extra ACCESS_URL into a web view and titles the toolbar from extra
 * TITLE_NAME. A WebProgressListener built on this activity is set as the chrome client, and
 * progressHandler is built on the same activity. Pending handler work is dropped in onDestroy.
 */
package com.almemex.ds2.activity.other;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;

/**
 * A settings web page (extras ACCESS_URL, TITLE_NAME) with a progress bar that fades out once the
 * page has loaded.
 */
public class SettingWebActivity extends TopBaseActivity {

    ProgressBar progressBar;
    Handler progressHandler = new WebProgressHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_web);
        setToolbarTitle(getIntent().getStringExtra("TITLE_NAME"));
        progressBar = (ProgressBar) findViewById(R.id.setting_web_progress);
        WebView webView = (WebView) findViewById(R.id.setting_web_view);
        // A plain WebViewClient keeps link navigation inside this web view rather than passing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebProgressListener(this));
        webView.loadUrl(getIntent().getStringExtra("ACCESS_URL"));
    }

    @Override
    protected void onDestroy() {
        // Clears every pending message and callback before the activity is torn down, so none of
        // them run against its views afterwards.
        progressHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

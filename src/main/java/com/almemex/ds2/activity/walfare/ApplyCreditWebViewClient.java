/*
 * WebView client for the apply-credit page. Links under the configured getXyjdUrl() prefix stay
 * inside the same WebView. SSL errors cancel the load. Any other load error swaps the WebView for
 * the activity's error view.
 */
package com.almemex.ds2.activity.walfare;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.util.Logger;

class ApplyCreditWebViewClient extends WebViewClient {

    final ApplyCreditActivity activity;

    ApplyCreditWebViewClient(ApplyCreditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // URLs under the getXyjdUrl() prefix are loaded in this same WebView, once.
        if (url.startsWith(AppConfig.getInstance().getXyjdUrl())) {
            view.loadUrl(url);
            return true;
        } else {
            // Any other URL gets the default WebViewClient handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.error(activity.tag, "onReceivedSslError");
        // cancel() stops the load before the superclass call, whose default also cancels, so no
        // page is shown over a certificate error.
        handler.cancel();
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // The error view replaces the page, and nothing in this class switches it back.
        activity.errorView.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.GONE);
    }
}

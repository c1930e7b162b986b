package com.almemex.ds2.activity.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.Logger;

class ActivityWebViewClient extends WebViewClient {

	final WebByManLvActivity activity;

	ActivityWebViewClient(final WebByManLvActivity webByManLvActivity) {
		activity = webByManLvActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		Logger.debug("shouldOverrideUrlLoading", "uuuu" + url);
		// A null view or empty URL does nothing, but true is still returned. The WebView therefore
		// never navigates by itself; every load passes through this branch.
		if (view != null && !StringUtils.isEmpty(url)) {
			if (url.startsWith("dianshi://")) {
				activity.handleSchemeUrl(url);
			} else {
				activity.webView.loadUrl(url);
			}
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Start and finish post the same runnable, so progress is hidden about 90 ms after a page
		// starts even if it never finishes.
		activity.handler.postDelayed(activity.hideProgressRunnable, 90);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.handler.postDelayed(activity.hideProgressRunnable, 50);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.hasError = true;
		activity.errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// the default implementation cancels the load on certificate errors
		super.onReceivedSslError(view, handler, error);
	}

}

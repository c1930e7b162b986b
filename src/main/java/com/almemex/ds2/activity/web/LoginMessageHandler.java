/*
 * Handler whose message 0 runs the page's login callback. It loads the URL from
 * loginKit.loginCallback() into the activity's WebView, or logs which of the two is null. Other
 * message codes are ignored.
 */
package com.almemex.ds2.activity.web;

import android.os.Handler;
import android.os.Message;

import com.almemex.ds2.util.Logger;

class LoginMessageHandler extends Handler {

	final WebByManLvActivity activity;

	LoginMessageHandler(WebByManLvActivity webByManLvActivity) {
		this.activity = webByManLvActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			case 0:
				if (activity.webView != null && activity.loginKit != null) {
					activity.webView.loadUrl(activity.loginKit.loginCallback());
					break;
				}
				Logger.debug(activity.tag, activity.webView == null ? "webview == null" : "loginKit == null");
				break;
			default:
				break;
		}
	}
}

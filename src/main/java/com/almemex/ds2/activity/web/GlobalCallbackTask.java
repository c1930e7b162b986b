/*
 * Runnable posted after the page selects template 0. It registers the activity's loginKit with the
 * WebView under LoginKit.LIGIN_NAME, then loads the script URL built by
 * globalKit.globalbyCallback(). That order adds the login interface before the page's callback
 * runs.
 */
package com.almemex.ds2.activity.web;

import com.almemex.ds2.bean.JSKit.LoginKit;
import com.almemex.ds2.util.Logger;

class GlobalCallbackTask implements Runnable {
  final JsTemplateSelectCallback parent;

  GlobalCallbackTask(JsTemplateSelectCallback jsTemplateSelectCallback) {
    this.parent = jsTemplateSelectCallback;
  }

  public void run() {
    if ((this.parent.activity.webView != null) && (this.parent.activity.globalKit != null)) {
      this.parent.activity.webView.addJavascriptInterface(this.parent.activity.loginKit, LoginKit.LIGIN_NAME);
      this.parent.activity.webView.loadUrl(this.parent.activity.globalKit.globalbyCallback());
      return;
    }
    // When both webView and globalKit are null, the message names only the WebView.
    Logger.debug(this.parent.activity.tag, this.parent.activity.webView == null ? "webview == null" : "globalKit == null");
  }
}

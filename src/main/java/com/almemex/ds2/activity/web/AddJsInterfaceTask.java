/*
 * Runnable that exposes the activity's globalKit to page JavaScript under the name DsJsBridge. It
 * does nothing if the WebView or the kit is still null.
 */
package com.almemex.ds2.activity.web;

class AddJsInterfaceTask implements Runnable {
  final WebByManLvActivity activity;

  AddJsInterfaceTask(WebByManLvActivity webByManLvActivity) {
    this.activity = webByManLvActivity;
  }

  public void run() {
    if ((this.activity.webView != null) && (this.activity.globalKit != null))
      this.activity.webView.addJavascriptInterface(this.activity.globalKit, "DsJsBridge");
  }
}

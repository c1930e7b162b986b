/*
 * GlobalKit calls this when the page selects a JS template. It stores the share data on the
 * activity and posts shareRunnable so the share view follows it. For type 0 it also creates a
 * LoginKit and posts GlobalCallbackTask to wire that kit into the WebView.
 */
package com.almemex.ds2.activity.web;

import com.almemex.ds2.bean.JSKit.GlobalKit;
import com.almemex.ds2.bean.JSKit.LoginKit;
import com.almemex.ds2.bean.web.WebGlobalShareBean;

class JsTemplateSelectCallback implements GlobalKit.SelectJavascriptInterface
{
  final WebByManLvActivity activity;

  JsTemplateSelectCallback(WebByManLvActivity webByManLvActivity)
  {
    this.activity = webByManLvActivity;
  }

  public void selectJSTemplate(int type, WebGlobalShareBean global)
  {
    this.activity.shareBean = global;
    this.activity.handler.post(activity.shareRunnable);
    // The default label comes first but still matches every value except 0, and it returns without
    // further work.
    switch (type)
    {
    default:
      return;
    case 0:
      this.activity.loginKit = new LoginKit(this.activity, this.activity.handler);
      this.activity.handler.post(new GlobalCallbackTask(this));
    }
  }
}

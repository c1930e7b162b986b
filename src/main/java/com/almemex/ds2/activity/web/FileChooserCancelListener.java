/*
 * When the file chooser dialog is cancelled, this answers the WebView's pending file callback with
 * null, which tells the page that nothing was chosen. It then clears the callback so it cannot be
 * answered twice.
 */
package com.almemex.ds2.activity.web;

import android.content.DialogInterface;

class FileChooserCancelListener
  implements DialogInterface.OnCancelListener
{
  final WebByManLvActivity activity;

  FileChooserCancelListener(WebByManLvActivity webByManLvActivity)
  {
    this.activity = webByManLvActivity;
  }

  public void onCancel(DialogInterface dialog) {
    if (this.activity.filePathCallback != null) {
      this.activity.filePathCallback.onReceiveValue(null);
    }
    this.activity.filePathCallback = null;
  }
}

/*
 * Runnable that shows the share view while the activity holds share data. When shareBean is null
 * it sets the view to GONE, which also frees its layout space.
 */
package com.almemex.ds2.activity.web;

import android.view.View;

class ShareVisibilityTask implements Runnable {
	final WebByManLvActivity activity;

  ShareVisibilityTask(WebByManLvActivity webByManLvActivity) {
    this.activity = webByManLvActivity;
  }

  public void run() {
    this.activity.shareView.setVisibility(this.activity.shareBean == null ? View.GONE : View.VISIBLE);
  }
}

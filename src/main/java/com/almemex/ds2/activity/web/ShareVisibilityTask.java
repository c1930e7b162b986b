package com.almemex.ds2.activity.web;

class ShareVisibilityTask implements Runnable {
	final WebByManLvActivity activity;

  ShareVisibilityTask(WebByManLvActivity webByManLvActivity) {
    this.activity = webByManLvActivity;
  }

  public void run() {
    this.activity.shareView.setVisibility(this.activity.shareBean == null ? 8 : 0);
  }
}

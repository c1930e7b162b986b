/*
 * Shows the second progress dialog, a separate instance from the main one, building a fresh dialog
 * only when none exists or the old one is no longer showing; a showing dialog is left as is.
 */
package com.almemex.ds2.activity;

import com.almemex.ds2.dialog.ProgressDialog;
import com.almemex.ds2.util.Logger;

class ShowSecondaryProgressTask implements Runnable {

    final TopBaseActivity activity;

    ShowSecondaryProgressTask(TopBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.secondaryProgressDialog == null || !activity.secondaryProgressDialog.isShowing()) {
                activity.secondaryProgressDialog = new ProgressDialog(activity.context);
                activity.secondaryProgressDialog.show();
            }
        } catch (Exception e) {
            Logger.error(activity.tag, "showProgressDialog2 post" + e.toString());
        }
    }
}

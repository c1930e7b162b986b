/*
 * Opens the multi-step progress dialog: it queues count minus one tokens, each of which a later
 * hide consumes, so the dialog is dismissed on the count-th hide.
 */
package com.almemex.ds2.activity;

import com.almemex.ds2.dialog.ProgressDialog;
import com.almemex.ds2.util.Logger;

class ShowMultiProgressTask implements Runnable {

    final TopBaseActivity activity;
    final int count;

    ShowMultiProgressTask(TopBaseActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        try {
            if (count > 0) {
                // For count 3 this adds two tokens; count 1 or less adds none, so the first hide
                // dismisses.
                for (int i = 0; i < count - 1; i++) {
                    activity.pendingTokens.add("" + i);
                }
            }
            if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
                activity.progressDialog = new ProgressDialog(activity.context);
                activity.progressDialog.show();
            }

        } catch (Exception e) {
            Logger.error(activity.tag, "showMultiProgressDialog post" + e.toString());
        }
    }
}

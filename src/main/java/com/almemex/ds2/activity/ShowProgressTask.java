/*
 * Shows the main progress dialog, creating a new one whenever none exists or the current one is
 * hidden, so repeated posts while it is visible leave the single dialog in place.
 */
package com.almemex.ds2.activity;

import com.almemex.ds2.dialog.ProgressDialog;
import com.almemex.ds2.util.Logger;

class ShowProgressTask implements Runnable {

    final TopBaseActivity activity;

    ShowProgressTask(TopBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
                activity.progressDialog = new ProgressDialog(activity.context);
                activity.progressDialog.show();
            }
        } catch (Exception e) {
            Logger.debug(activity.tag, "showProgressDialog post:" + e.toString());
        }
    }
}

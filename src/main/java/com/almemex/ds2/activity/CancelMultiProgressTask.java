/*
 * Posted to the activity's handler, this task drops every pending token of the multi-step progress
 * dialog and dismisses the dialog if it is showing, logging any exception.
 */
package com.almemex.ds2.activity;

import com.almemex.ds2.util.Logger;

class CancelMultiProgressTask implements Runnable {

    final TopBaseActivity activity;

    CancelMultiProgressTask(TopBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.pendingTokens.clear();
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

        } catch (Exception e) {
            Logger.error(activity.tag, "cancelMultiProgressDialog post" + e.toString());
        }

    }
}

/*
 * Counts down one step of the multi-step progress dialog: while tokens remain it removes the last
 * one, and only when none are left does it dismiss the dialog.
 */
package com.almemex.ds2.activity;

import com.almemex.ds2.util.Logger;

class HideMultiProgressTask implements Runnable {

    final TopBaseActivity activity;

    HideMultiProgressTask(TopBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                // Tokens are consumed only while the dialog is showing.
                if (activity.pendingTokens.size() > 0) {
                    activity.pendingTokens.remove(activity.pendingTokens.size() - 1);
                } else {
                    activity.progressDialog.dismiss();
                }
            }

        } catch (Exception e) {
            Logger.error(activity.tag, "hideMultiProgressDialog post" + e.toString());
        }
    }
}

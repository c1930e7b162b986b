/*
 * Dismisses the second progress dialog, which is kept apart from the main one so each can be shown
 * and hidden on its own; a missing or hidden dialog is a no-op and errors are only logged.
 */
package com.almemex.ds2.activity;

import com.almemex.ds2.util.Logger;

class HideSecondaryProgressTask implements Runnable {

    final TopBaseActivity activity;

    HideSecondaryProgressTask(TopBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.secondaryProgressDialog != null && activity.secondaryProgressDialog.isShowing()) {
                activity.secondaryProgressDialog.dismiss();
            }

        } catch (Exception e) {
            Logger.error(activity.tag, "hideProgressDialog2 post" + e.toString());
        }
    }
}

/*
 * Starts the WarnDialog activity with the message, always under the shared REQUEST_WARN_DIALOG
 * code, so its result returns to onActivityResult with that code; errors are logged.
 */
package com.almemex.ds2.activity;

import android.content.Intent;

import com.almemex.ds2.dialog.WarnDialog;
import com.almemex.ds2.util.Logger;

class ShowWarnDialogTask implements Runnable {

    final String message;

    final TopBaseActivity activity;

    ShowWarnDialogTask(TopBaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(activity.context, WarnDialog.class);
            intent.putExtra("show_msg", message);
            activity.startActivityForResult(intent, TopBaseActivity.REQUEST_WARN_DIALOG);
        } catch (Exception e) {
            Logger.error(activity.tag, "showWarnDialog warnMsg post" + e.toString());
        }
    }
}

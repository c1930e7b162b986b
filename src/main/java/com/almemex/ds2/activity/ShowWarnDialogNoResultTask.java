/*
 * Starts the WarnDialog activity with only the message extra through plain startActivity, so
 * unlike the other warning tasks no result ever reaches the activity's onActivityResult.
 */
package com.almemex.ds2.activity;

import android.content.Intent;

import com.almemex.ds2.dialog.WarnDialog;
import com.almemex.ds2.util.Logger;

class ShowWarnDialogNoResultTask implements Runnable {

    final String message;

    final TopBaseActivity activity;

    ShowWarnDialogNoResultTask(TopBaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(activity.context, WarnDialog.class);
            intent.putExtra("show_msg", message);
            // Launch errors are logged and not rethrown.
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.error(activity.tag, "showWarnDialog warnMsg post" + e.toString());
        }
    }
}

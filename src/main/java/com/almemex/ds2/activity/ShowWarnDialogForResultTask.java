/*
 * Starts the WarnDialog activity with the message under the show_msg extra, using the caller's
 * requestCode so the calling screen can tell this warning's result apart in onActivityResult.
 */
package com.almemex.ds2.activity;

import android.content.Intent;

import com.almemex.ds2.dialog.WarnDialog;
import com.almemex.ds2.util.Logger;

class ShowWarnDialogForResultTask implements Runnable {

    final String message;
    final int requestCode;

    final TopBaseActivity activity;

    ShowWarnDialogForResultTask(TopBaseActivity activity, String message, int requestCode) {
        this.activity = activity;
        this.message = message;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(activity.context, WarnDialog.class);
            intent.putExtra("show_msg", message);
            // Any failure to launch is logged and swallowed.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Logger.error(activity.tag, "showWarnDialog warnMsg requestCode post" + e.toString());
        }
    }
}

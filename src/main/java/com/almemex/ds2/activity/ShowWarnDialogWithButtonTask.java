/*
 * Starts the WarnDialog activity for a result under REQUEST_WARN_DIALOG, with the message and a
 * confirm label.
 */
package com.almemex.ds2.activity;

import android.content.Intent;

import com.almemex.ds2.dialog.WarnDialog;
import com.almemex.ds2.util.Logger;

class ShowWarnDialogWithButtonTask implements Runnable {

    final String message;
    final String buttonName;

    final TopBaseActivity activity;

    ShowWarnDialogWithButtonTask(TopBaseActivity activity, String message, String buttonName) {
        this.activity = activity;
        this.message = message;
        this.buttonName = buttonName;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(activity.context, WarnDialog.class);
            intent.putExtra("show_msg", message);
            // Unlike the normal dialog task, the label is always added, even when it is null or
            // empty, so the dialog receives whatever the caller passed.
            intent.putExtra("YES_BTN_NAME", buttonName);
            activity.startActivityForResult(intent, TopBaseActivity.REQUEST_WARN_DIALOG);
        } catch (Exception e) {
            Logger.error(activity.tag, "showWarnDialog warnMsg btnName post" + e.toString());
        }
    }
}

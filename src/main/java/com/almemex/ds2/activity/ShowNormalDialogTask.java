/*
 * Launches the NormalDialog activity for a result, passing the message and any non-empty button
 * labels as extras; the chosen requestCode comes back to the activity's onActivityResult.
 */
package com.almemex.ds2.activity;

import android.content.Intent;

import com.almemex.ds2.dialog.NormalDialog;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.Logger;

class ShowNormalDialogTask implements Runnable {

    final String message;
    final String yesButton;
    final String noButton;
    final int requestCode;

    final TopBaseActivity activity;

    ShowNormalDialogTask(TopBaseActivity activity, String message, String yesButton, String noButton, int requestCode) {
        this.activity = activity;
        this.message = message;
        this.yesButton = yesButton;
        this.noButton = noButton;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(activity.context, NormalDialog.class);
            intent.putExtra("show_msg", message);
            // Empty or missing labels are left out of the intent, as showMessageDialog does by
            // passing empty strings for both.
            if (!StringUtils.isEmpty(yesButton)) {
                intent.putExtra("YES_BTN_NAME", yesButton);

            }
            if (!StringUtils.isEmpty(noButton)) {
                intent.putExtra("NO_BTN_NAME", noButton);

            }
            // Failures to start the dialog are only logged.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Logger.error(activity.tag, "shownNormalDialog post" + e.toString());
        }
    }
}

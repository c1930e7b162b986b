/*
 * Dismisses the activity's main progress dialog on the handler's thread if it exists and is
 * showing, logging rather than throwing any exception; pending multi-step tokens are left
 * untouched.
 */
package com.almemex.ds2.activity;

import com.almemex.ds2.util.Logger;

class HideProgressTask implements Runnable {

    final TopBaseActivity activity;

    HideProgressTask(TopBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.error(activity.tag, "hideProgressDialog post" + e.toString());
        }
    }
}

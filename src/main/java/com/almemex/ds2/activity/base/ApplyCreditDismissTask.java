/*
 * Runnable that dismisses the success dialog if one exists and then calls goToMainPageAt(2)
 * unconditionally, even with no dialog.
 */
package com.almemex.ds2.activity.base;

class ApplyCreditDismissTask implements Runnable {
    final BaseApplyCreditActivity activity;

    ApplyCreditDismissTask(BaseApplyCreditActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity. successDialog != null) {
            activity. successDialog.dismiss();
        }
        activity. goToMainPageAt(2);
    }
}

/*
 * Dismisses the dialog passed in when clicked, between the trace engine's enter and exit calls.
 * Its click body matches CancelDialogListener's, and it holds the same two references.
 */
package com.almemex.ds2.activity.other;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DismissDialogListener implements View.OnClickListener {

    final PersionalInfoActivity activity;
    final Dialog dialog;

    DismissDialogListener(PersionalInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}

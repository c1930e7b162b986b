/*
 * Dismisses the dialog it was built with when clicked, between the trace engine's enter and exit
 * calls; the personal-info activity is stored alongside it.
 */
package com.almemex.ds2.activity.other;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CancelDialogListener implements View.OnClickListener {

    final PersionalInfoActivity activity;
    final Dialog dialog;

    CancelDialogListener(PersionalInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // dismiss closes the dialog without firing a cancel listener, unlike the cancel call in
        // the About feedback listener.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}

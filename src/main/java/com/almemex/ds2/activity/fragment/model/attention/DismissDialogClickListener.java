/*
 * Closes the fragment's confirmation dialog when the user declines, leaving itemList and
 * pendingPosition untouched.
 */
package com.almemex.ds2.activity.fragment.model.attention;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DismissDialogClickListener implements View.OnClickListener {

    final CancelClickListener cancelClickListener;

    DismissDialogClickListener(CancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // confirmDialog is read from the fragment at click time, so this dismisses whichever
        // dialog CancelClickListener stored last.
        cancelClickListener.fragment.confirmDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}

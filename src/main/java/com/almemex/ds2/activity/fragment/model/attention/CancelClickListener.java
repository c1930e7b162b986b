/*
 * Handles a tap on a row's cancel button by opening a confirmation dialog. The dialog's two
 * buttons get DismissDialogClickListener and ConfirmCancelClickListener, which reach the fragment
 * through this listener.
 */
package com.almemex.ds2.activity.fragment.model.attention;

import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.dialog.WelfareWarnDialog;
import com.almemex.ds2.util.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CancelClickListener implements View.OnClickListener {

    final MyAttentionFragment fragment;

    CancelClickListener(MyAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            // A missing or non-Integer tag throws here and is only logged, so no dialog appears.
            int position = (Integer) v.getTag();
            // The dialog is stored on the fragment so that both button listeners can dismiss the
            // same instance.
            fragment.confirmDialog = new WelfareWarnDialog(fragment.context, fragment.getString(R.string.sure_cancel_attention),
                    fragment.getString(R.string.cancel), fragment.getString(R.string.sure), -1, -1, new DismissDialogClickListener(this),
                    new ConfirmCancelClickListener(this, position));
            fragment.confirmDialog.show();
        } catch (Exception e) {
            Logger.debug(MyAttentionFragment.TAG, "onClickListener Exception:" + e.toString());

        }
        NBSEventTraceEngine.onClickEventExit();
    }

}

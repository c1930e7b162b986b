/*
 * Runs when the user confirms a cancel: it records which row is pending, sends the cancel request
 * for that row's type and value, closes the dialog and reports the click. It uses the position
 * captured when the dialog opened, not a fresh lookup.
 */
package com.almemex.ds2.activity.fragment.model.attention;

import android.view.View;

import com.almemex.ds2.bean.MyAttentionBean;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ConfirmCancelClickListener implements View.OnClickListener {

    final CancelClickListener cancelClickListener;
    final int position;

    ConfirmCancelClickListener(CancelClickListener cancelClickListener, int position) {
        this.cancelClickListener = cancelClickListener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            // If itemList has shrunk since the dialog was built, get throws and the whole step is
            // skipped, with the failure only logged.
            MyAttentionBean.MyAttentionItem item = cancelClickListener.fragment.itemList.get(position);
            // The request is sent before the dialog is dismissed. The item stays in itemList here,
            // and pendingPosition names it for the answer.
            cancelClickListener.fragment.pendingPosition = position;
            cancelClickListener.fragment.cancelAttention(item.getAttentionType(), item.getAttentionValue());
            cancelClickListener.fragment.confirmDialog.dismiss();
            StatEvents.reportCancelTagClick("" + item.getAttentionType(), "" + item.getAttentionValue());
        } catch (Exception e) {
            Logger.debug(MyAttentionFragment.TAG, "onClick Exception:" + e.toString());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}

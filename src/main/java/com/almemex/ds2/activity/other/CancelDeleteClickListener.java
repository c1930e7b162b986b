/*
 * Dismisses the owning LikeActivity's delete-confirmation dialog when its cancel button is
 * clicked. It reaches the activity through the LikeDeleteClickListener that built the dialog.
 */
package com.almemex.ds2.activity.other;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CancelDeleteClickListener
        implements android.view.View.OnClickListener{
    CancelDeleteClickListener(LikeDeleteClickListener likeDeleteClickListener) {
        parent = likeDeleteClickListener;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        parent.activity.deleteDialog.cancel();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Gives access to the activity and the deleteDialog it currently holds.
     */
    final LikeDeleteClickListener parent;
}

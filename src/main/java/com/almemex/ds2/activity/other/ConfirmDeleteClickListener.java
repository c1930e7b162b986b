/*
 * Handles the delete dialog's confirm button. It records the list position on the activity, starts
 * the delete request, reports a statistics event and closes the dialog.
 */
package com.almemex.ds2.activity.other;

import android.view.View;

import com.almemex.ds2.bean.ILikeItemBean;
import com.almemex.ds2.util.StatEvents;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ConfirmDeleteClickListener
        implements android.view.View.OnClickListener {
    ConfirmDeleteClickListener(LikeDeleteClickListener likeDeleteClickListener, View view1) {
        parent = likeDeleteClickListener;
        view = view1;
    }

    @Override
    public void onClick(View view1) {
        NBSEventTraceEngine.onClickEventEnter(view1, this);
        try {
            // The index comes from the tag of the row's delete view, which was stored at
            // construction, not from the dialog button passed to onClick.
            int i = ((Integer) view.getTag()).intValue();
            parent.activity.deletePosition = i;
            parent.activity.deleteLike(i);
            StatEvents.reportConfirmDeleteFaveClick(parent.activity.likeList.get(i).getVideoId());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // This sits outside the try, so the dialog closes even when reading the tag or sending the
        // delete throws.
        parent.activity.deleteDialog.cancel();
        NBSEventTraceEngine.onClickEventExit();
    }

    final LikeDeleteClickListener parent;
    final View view;
}

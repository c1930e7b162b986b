/*
 * Opens a confirm dialog when a favourite's delete button is clicked. Its cancel and confirm
 * buttons go to CancelDeleteClickListener and ConfirmDeleteClickListener, which reach the activity
 * back through this listener.
 */
package com.almemex.ds2.activity.other;

import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.ILikeItemBean;
import com.almemex.ds2.dialog.WelfareWarnDialog;
import com.almemex.ds2.util.StatEvents;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LikeDeleteClickListener
        implements android.view.View.OnClickListener {
    LikeDeleteClickListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The view tag must be an Integer list index. The statistics event is sent before the id
        // check, so it fires for any view given this listener.
        int i = ((Integer) view.getTag()).intValue();
        StatEvents.reportDeleteFaveClick(activity.likeList.get(i).getVideoId());
        switch (view.getId()) {
            case R.id.delItem:
                // The new dialog replaces activity.deleteDialog, which both button listeners
                // cancel. The clicked view is passed on so confirm can read its tag.
                activity.deleteDialog = new WelfareWarnDialog(activity.context, activity.getString(R.string.is_delete_this_video), activity.getString(R.string.cancel), activity.getString(R.string.sure), -1, -1, new CancelDeleteClickListener(this), new ConfirmDeleteClickListener(this, view));
                activity.deleteDialog.show();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    final LikeActivity activity;
}

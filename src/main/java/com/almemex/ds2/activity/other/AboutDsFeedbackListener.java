/*
 * Moves from the About screen's dialog to the feedback screen. The dialog is closed first, then
 * FeedbackActivity is started by explicit class.
 */
package com.almemex.ds2.activity.other;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AboutDsFeedbackListener implements View.OnClickListener {

    final AboutDsActivity activity;

    AboutDsFeedbackListener(AboutDsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // cancel, unlike dismiss, also fires the dialog's cancel listener if one is set, before
        // closing it.
        activity.dialog.cancel();
        final Intent intent = new Intent();
        intent.setClass(activity.context, FeedbackActivity.class);
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}

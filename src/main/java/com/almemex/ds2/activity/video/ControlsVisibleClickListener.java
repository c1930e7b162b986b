/*
 * Shows the activity's side controls for two seconds on each click.
 */
package com.almemex.ds2.activity.video;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ControlsVisibleClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    ControlsVisibleClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Removing any pending 561 first restarts the timer, so repeated clicks keep the side
        // controls up until 2000 ms after the last click.
        activity.hideHandler.removeMessages(561);
        activity.sideControls.setVisibility(View.VISIBLE);
        activity.hideHandler.sendEmptyMessageDelayed(561, 2000);
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Moves playback back 5 seconds from the current position, then refreshes the progress display and
 * keeps the controller shown for 3000 ms.
 */
package com.almemex.ds2.activity.video;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RewindClickListener implements View.OnClickListener{
    final DSMediaController controller;

    RewindClickListener(DSMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int pos;
        pos = controller.mPlayer.getCurrentPosition();
        pos -= 5000; // milliseconds
        controller.mPlayer.seekTo(pos);
        // setProgress follows seekTo, so the bar shows the new position at once.
        controller.setProgress();

        controller.show(3000);
        NBSEventTraceEngine.onClickEventExit();
    }
}

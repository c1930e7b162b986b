/*
 * Sends a click on the like animation view to the video activity's onLikeClick(). The call sits
 * between the NBS trace engine's enter and exit calls, so the click is recorded as one traced
 * event.
 */
package com.almemex.ds2.activity.video;

import android.view.View;

import com.almemex.ds2.views.LikeAnimView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class VideoLikeClickListener implements LikeAnimView.OnClickListener {

    final VideoPlayByIjkActivity activity;

    VideoLikeClickListener(VideoPlayByIjkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.onLikeClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Forwards a click on the like animation view to the activity's approveVideo, with tracing enter
 * and exit calls around it; the click does no other work.
 */
package com.almemex.ds2.activity.video;

import android.view.View;

import com.almemex.ds2.views.LikeAnimView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LikeClickListener implements LikeAnimView.OnClickListener{
    final VideoPlayActivity activity;

    LikeClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.approveVideo();
        NBSEventTraceEngine.onClickEventExit();
    }
}

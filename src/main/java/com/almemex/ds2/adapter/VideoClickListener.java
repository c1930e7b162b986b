/*
 * Opens a tapped video from a horizontal video row and reports it with two indices: the adapter's
 * position, which is the row's index in the outer topic list, and this item's index within the
 * row.
 */
package com.almemex.ds2.adapter;

import android.view.View;

import com.almemex.ds2.bean.VideoItemBean;
import com.almemex.ds2.util.ActivityRouter;
import com.almemex.ds2.util.StatEvents;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class VideoClickListener implements View.OnClickListener {
    final WonderfulVideoAdapter adapter;
    final VideoItemBean video;
    final int position;

    VideoClickListener(WonderfulVideoAdapter adapter, VideoItemBean videoItemBean, int i) {
        this.adapter = adapter;
        this.video = videoItemBean;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the video id varies here; the other arguments are fixed.
        ActivityRouter.getInstance().openVideo(this.adapter.context, this.video.getVideoId(), false, -1);
        StatEvents.reportDiscColumnVideoClick("" + this.adapter.position, "" + this.position, this.video.getVideoId());
        NBSEventTraceEngine.onClickEventExit();
    }
}

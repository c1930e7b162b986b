/*
 * Handles the video-details reply in VideoPlayActivity. Success stores the bean, hides the loading
 * layout, binds the red packet, reveals the container and fills the details views. It also reports
 * a video info event when sourceInfo is set, then sets detailsLoaded. Error shows the loading
 * error state and hides the comment area.
 */
package com.almemex.ds2.activity.video;

import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.VideoDetailsBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.views.VideoDetailsLastView;

class VideoDetailsCallback extends BeanCallback {
    final VideoPlayActivity activity;

    VideoDetailsCallback(VideoPlayActivity activity, Class clss) {
        super(clss);
        this.activity = activity;
    }


    @Override
    public void success(String code, Object data, String message) {
        activity.videoDetails = (VideoDetailsBean) data;
        activity.loadingLayout.hide();
        if (activity.videoDetails != null) {
            activity.redPacketView.bindGift(activity.videoDetails.isHasRed(),
                    activity.videoDetails.getRedKey(), activity.videoDetails.getVideoId());
        }
        activity.findViewById(R.id.container).setVisibility(View.VISIBLE);
        if (activity.videoDetails != null) {
            activity.showVideoDetails(activity.videoDetails);
            if (activity.detailsView != null) {
                activity.detailsView.initData(activity.videoDetails, activity.detailsOption);
            }
            // The event carries the video id, coin count and source position as strings, and it is
            // skipped when the page has no sourceInfo.
            if (activity.sourceInfo != null) {
                StatEvents.reportVideoInfoEvent("5", "8",
                        activity.videoDetails.getVideoId() + "", activity.videoDetails.getCoinNum() + "", activity.sourceInfo.getPosition() + "");
            }
            VideoDetailsLastView videoDetailsLastView = (VideoDetailsLastView) activity.findViewById(R.id.videoDetailsLastView);
            videoDetailsLastView.initViewData(activity.videoDetails.getVideoId());
        }
        // detailsLoaded is set even when the reply bean is null, since this line sits outside the
        // null checks.
        activity.detailsLoaded = true;
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        activity.loadingLayout.showError();
        activity.detailsView.getLlComment().setVisibility(View.GONE);
    }
}

/*
 * Handles the video-details reply for VideoPlayByIjkActivity. Success stores the bean, hides the
 * loading layout, binds the red packet, reveals the container and fills the details views. Failure
 * shows the loading layout's error state and hides the comment area when a details view exists.
 */
package com.almemex.ds2.activity.video;

import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.VideoDetailsBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.views.VideoDetailsLastView;

class IjkVideoDetailsCallback extends BeanCallback {
    final VideoPlayByIjkActivity activity;

    IjkVideoDetailsCallback(VideoPlayByIjkActivity activity, Class clss) {
        super(clss);
        this.activity = activity;
    }


    @Override
    public void success(String code, Object data, String message) {
        activity.videoDetails = (VideoDetailsBean) data;
        activity.loadingLayout.hide();
        activity.redPacketView.bindGift(activity.videoDetails.isHasRed(), activity.videoDetails.getRedKey(), activity.videoDetails.getVideoId());
        activity.findViewById(R.id.container).setVisibility(View.VISIBLE);
        if (activity.videoDetails != null) {
            activity.showVideoDetails(activity.videoDetails);

            // detailsView may be null, so it is filled only when present; the last-view section is
            // looked up by id and given the video id.
            if (activity.detailsView != null) {
                activity.detailsView.initData(activity.videoDetails,activity.detailsOption);
            }
            VideoDetailsLastView videoDetailsLastView = (VideoDetailsLastView) activity.findViewById(R.id.videoDetailsLastView);
            videoDetailsLastView.initViewData(activity.videoDetails.getVideoId());
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        activity.loadingLayout.showError();
        if(activity.detailsView!=null){
            activity.detailsView.getLlComment().setVisibility(View.GONE);
        }
    }
}

/*
 * Handles the reply to a like request in VideoPlayByIjkActivity: success raises the local like
 * count, updates its label, marks the video liked and reports a like stat event, while failure
 * only shows a network toast.
 */
package com.almemex.ds2.activity.video;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;

class IjkLikeCallback extends BeanCallback {
    final VideoPlayByIjkActivity activity;

    IjkLikeCallback(VideoPlayByIjkActivity activity, Class clss) {
        super(clss);
        this.activity = activity;
    }


    @Override
    public void success(String code, Object data, String message) {

        // The count is raised locally by one rather than reloaded, and then the video is marked
        // liked (approve).
        activity.videoDetails.setApproveTimes(activity.videoDetails.getApproveTimes() + 1);
        activity.approveTimesText.setText(StringUtils.formatNumber(activity.videoDetails.getApproveTimes()));
        activity.videoDetails.setApprove(true);
        StatEvents.reportInfoClick(code, "like", activity.videoDetails == null ? "" : activity.videoDetails.getVideoId());
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        // Nothing changes on error, because success is the only path that touches the count and
        // the liked flag.
        ToastUtil.showToast(activity.context, "网络开小差,请稍后重试！");
    }

    @Override
    public void finished() {
    }
}

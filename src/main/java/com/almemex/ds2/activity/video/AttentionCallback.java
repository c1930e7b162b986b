/*
 * Handles the reply to a follow or unfollow request for the current video's brand. On success it
 * flips the brand's isAttention flag locally, redraws the follow state, shows a toast and reports
 * a stat event. On error it only reports codes 10001 and 10002. The progress dialog is hidden when
 * the request finishes.
 */
package com.almemex.ds2.activity.video;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.ToastUtil;

class AttentionCallback extends BeanCallback {
    final VideoPlayActivity activity;

    AttentionCallback(VideoPlayActivity activity, Class clss) {
        super(clss);
        this.activity = activity;
    }


    @Override
    public void success(String code, Object data, String message) {
        // The flag is toggled rather than read from the reply, so 0 becomes 1 and any other value
        // becomes 0; the toast and stat lines below read the new value.
        activity.videoDetails.getBrand().setIsAttention(activity.videoDetails.getBrand().getIsAttention() == 0 ? 1 : 0);
        activity.showAttention(activity.videoDetails.getBrand());
        ToastUtil.showToast(activity.context, activity.videoDetails.getBrand().getIsAttention() == 0 ? "取消关注" : "已关注");
        StatEvents.reportInfoFullClick(code, activity.videoDetails.getBrand().getIsAttention() == 0 ? "delattention" : "setattention",
                activity.videoDetails == null ? "" : activity.videoDetails.getVideoId(), activity.videoDetails.getBrand().getIsAttention() == 0 ? "0" : "1", activity.videoDetails.getBrand().getBrandId());
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        if ("10001".equals(code)) {
            StatEvents.reportInfoFullClick(code, "setattention",
                    activity.videoDetails == null ? "" : activity.videoDetails.getVideoId(), "1", activity.videoDetails.getBrand().getBrandId());
        } else if ("10002".equals(code)) {
            StatEvents.reportInfoFullClick(code, "delattention",
                    activity.videoDetails == null ? "" : activity.videoDetails.getVideoId(), "0", activity.videoDetails.getBrand().getBrandId());
        }
    }

    @Override
    public void finished() {
        activity.hideProgressDialog();
    }
}

/*
 * Handles the reply to a video-token request in VideoPlayByIjkActivity. Success stores the token
 * and resets the retry count to 2. Errors retry through requestVideoToken until the count reaches
 * 0 and then report a failure event, and both paths report a cointoken stat. finished sets the
 * step to GET_TOKEN_STEP.
 */
package com.almemex.ds2.activity.video;

import com.almemex.ds2.bean.VideoTokenBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;

class IjkTokenCallback extends BeanCallback {
    final VideoPlayByIjkActivity activity;

    IjkTokenCallback(VideoPlayByIjkActivity activity, Class clss) {
        super(clss);
        this.activity = activity;
    }


    @Override
    public void success(String code, Object data, String message) {
        activity.videoToken = (VideoTokenBean) data;
        activity.tokenRetryCount = 2;
        StatEvents.reportInfoDetailClick(code, "cointoken",
                activity.videoDetails == null ? "" : activity.videoDetails.getVideoId(),
                (activity.videoDetails == null ? "0" : "" + activity.videoDetails.getCoinNum()));
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        StatEvents.reportInfoDetailClick(code, "cointoken",
                activity.videoDetails == null ? "" : activity.videoDetails.getVideoId(),
                (activity.videoDetails == null ? "0" : "" + activity.videoDetails.getCoinNum()));
        // With the count at 2, two more requests follow (2 to 1 to 0), and the next failure
        // reports the error instead of retrying.
        if (activity.tokenRetryCount == 0) {
            Logger.info("texts", "reTryCount = " + activity.tokenRetryCount);
            StatEvents.reportErrorClick("android_ds_getToken__token reTry 3 num faild");
        } else {
            activity.tokenRetryCount--;
            activity.requestVideoToken();
        }
    }

    @Override
    public void finished() {
        activity.currentStep = "GET_TOKEN_STEP";
    }
}

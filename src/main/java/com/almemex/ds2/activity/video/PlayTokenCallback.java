/*
 * Handles the video-token reply in VideoPlayActivity: success stores the token and resets
 * tokenRetryCount to 2, error requests the token again while the count is non-zero, and both paths
 * report a cointoken stat. finished sets tokenReady, which PlayCoinCallback clears after a claim.
 */
package com.almemex.ds2.activity.video;

import com.almemex.ds2.bean.VideoTokenBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;

class PlayTokenCallback extends BeanCallback {
    final VideoPlayActivity activity;

    PlayTokenCallback(VideoPlayActivity activity, Class clss) {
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
        // With the count at 2, two retries follow (2 to 1 to 0); once it is 0, an error is
        // recorded only by the stat event above.
        if (activity.tokenRetryCount != 0) {
            Logger.info("texts", "reTryCount = " + activity.tokenRetryCount);
            activity.tokenRetryCount -= 1;
            activity.requestVideoToken();
        }
    }

    @Override
    public void finished() {
        activity.tokenReady = true;
    }
}

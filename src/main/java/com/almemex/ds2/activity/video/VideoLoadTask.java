package com.almemex.ds2.activity.video;

import com.almemex.ds2.util.ToastUtil;

class VideoLoadTask implements Runnable {
    final VideoPlayByIjkActivity activity;

    VideoLoadTask(VideoPlayByIjkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without loaded videoDetails only a toast is shown; otherwise the view is prepared before
        // its path is set.
        if (activity.videoDetails == null) {
            ToastUtil.showToast(activity.context, "视频加载失败,请重试！");
        } else {
            activity.prepareVideoView();
            activity.videoView.setVideoPath(activity.videoDetails.getVideoUrl());
            activity.initVideoView(activity.videoView, activity);
            activity.videoController.reset();
            activity.videoController.show();
        }
    }
}

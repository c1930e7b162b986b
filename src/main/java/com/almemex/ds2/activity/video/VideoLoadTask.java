package com.almemex.ds2.activity.video;

import com.almemex.ds2.util.ToastUtil;

class VideoLoadTask implements Runnable {
    final VideoPlayByIjkActivity activity;

    VideoLoadTask(VideoPlayByIjkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without a loaded videoBean only a toast is shown; otherwise the view is prepared before
        // its path is set.
        if (activity.videoBean == null) {
            ToastUtil.showToast(activity.context, "视频加载失败,请重试！");
        } else {
            activity.prepareVideoView();
            activity.videoView.setVideoPath(activity.videoBean.getVideoUrl());
            activity.initVideoView(activity.videoView, activity);
            activity.videoController.reset();
            activity.videoController.show();
        }
    }
}

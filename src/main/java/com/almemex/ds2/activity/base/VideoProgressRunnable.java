package com.almemex.ds2.activity.base;

/**
 * Posted by play() on the first start only: tells the screen that playback has started.
 */
class VideoProgressRunnable implements Runnable {
    final BaseVideoPlayActivity activity;

    VideoProgressRunnable(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onPlaybackStarted();
    }
}

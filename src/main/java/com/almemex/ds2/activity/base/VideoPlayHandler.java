package com.almemex.ds2.activity.base;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the progress tick of VideoPlayTimerTask on the main thread: while the video plays and the
 * progress is followed, the seek bar shows the position in percent of the duration.
 */
class VideoPlayHandler extends Handler {
    final BaseVideoPlayActivity activity;

    VideoPlayHandler(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.videoView == null || !activity.playbackReady || !activity.updatingProgress
                || !activity.videoView.isPlaying()) {
            return;
        }
        int position = activity.videoView.getCurrentPosition();
        int duration = activity.videoView.getDuration();
        activity.lastPosition = position;
        if (duration > 0 && activity.seekBar != null) {
            activity.seekBar.setProgress((int) (100L * position / duration));
        }
    }
}

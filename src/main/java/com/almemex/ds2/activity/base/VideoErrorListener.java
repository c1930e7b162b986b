package com.almemex.ds2.activity.base;

import android.media.MediaPlayer;

/**
 * A playback error: the source counts as not ready and the hook tells the user. Returning true keeps
 * VideoView from showing its own dialog.
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final BaseVideoPlayActivity activity;

    VideoErrorListener(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        activity.playbackReady = false;
        activity.onPlayerError("视频播放出错", what, extra);
        return true;
    }
}

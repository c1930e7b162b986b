package com.almemex.ds2.activity.base;

import android.media.MediaPlayer;

/**
 * Keeps the buffered percent and hands it to the hook.
 */
class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final BaseVideoPlayActivity activity;

    VideoBufferingListener(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        activity.bufferPercent = percent;
        activity.onBufferProgress(percent);
    }
}

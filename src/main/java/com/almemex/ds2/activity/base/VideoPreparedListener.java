package com.almemex.ds2.activity.base;

import android.media.MediaPlayer;

/**
 * The source is ready: the hook runs, then playback starts unless the screen was paused or asked not
 * to play.
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final BaseVideoPlayActivity activity;

    VideoPreparedListener(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.playbackReady = true;
        activity.onPlayerPrepared(mediaPlayer);
        if (activity.isPlaying && !activity.paused) {
            activity.play();
        }
    }
}

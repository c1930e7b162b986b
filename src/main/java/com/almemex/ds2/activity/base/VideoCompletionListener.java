package com.almemex.ds2.activity.base;

import android.media.MediaPlayer;

/**
 * The end of the video: the seek bar shows it at the end, then the hook runs.
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final BaseVideoPlayActivity activity;

    VideoCompletionListener(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (activity.seekBar != null) {
            activity.seekBar.setProgress(activity.seekBar.getMax());
        }
        activity.onPlayerCompletion(mediaPlayer);
    }
}

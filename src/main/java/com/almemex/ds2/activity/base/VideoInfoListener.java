/*
 * Turns the MediaPlayer buffering info events into the updatingProgress flag that VideoPlayHandler
 * checks before moving the seek bar.
 */
package com.almemex.ds2.activity.base;

import android.media.MediaPlayer;

/**
 * While the player buffers (701 to 702) the progress tick leaves the seek bar alone.
 */
class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final BaseVideoPlayActivity activity;

    VideoInfoListener(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            activity.updatingProgress = false;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            activity.updatingProgress = true;
        }
        // Returning false reports every info event as not handled here, including the two
        // buffering ones.
        return false;
    }
}

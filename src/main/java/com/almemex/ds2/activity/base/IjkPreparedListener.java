/*
 * When the ijk player finishes preparing its source, calls the activity's onVideoPrepared hook;
 * the player argument goes unused.
 */
package com.almemex.ds2.activity.base;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkPreparedListener implements IMediaPlayer.OnPreparedListener {
    final BaseVideoPlayByIjkActivity activity;

    IjkPreparedListener(BaseVideoPlayByIjkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        activity.onVideoPrepared();
    }
}

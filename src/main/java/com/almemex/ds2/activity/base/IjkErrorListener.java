package com.almemex.ds2.activity.base;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A playback error goes to the hook with the position reached; returning true marks it handled.
 */
class IjkErrorListener implements IMediaPlayer.OnErrorListener {
    final BaseVideoPlayByIjkActivity activity;

    IjkErrorListener(BaseVideoPlayByIjkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        activity.onPlayerError("视频播放出错", extra, mp == null ? 0 : (int) mp.getCurrentPosition());
        return true;
    }
}

/*
 * Adapts IjkPlayerController's playback callbacks for a BaseVideoPlayByIjkActivity, calling one
 * matching hook per event and keeping no state of its own.
 */
package com.almemex.ds2.activity.base;

import com.almemex.ds2.ijkplayer.common.IjkPlayerController;

/**
 * Hands the controller's playback events to the activity's hooks.
 */
class IjkControllerListener implements IjkPlayerController.PlayerListener {
    /**
     * Fixed at construction; each callback reaches this one activity.
     */
    final BaseVideoPlayByIjkActivity activity;

    IjkControllerListener(BaseVideoPlayByIjkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlay() {
        activity.onPlaybackStarted();
    }

    @Override
    public void onPause() {
        activity.onPlaybackPaused();
    }

    @Override
    public void onComplete() {
        activity.onPlaybackCompleted();
    }

    @Override
    public void onBuffering() {
        activity.onBufferingStarted();
    }
}

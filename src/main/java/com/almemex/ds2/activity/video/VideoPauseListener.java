/*
 * Pauses the video when the screen turns off, unregisters the screen receiver and notifies the
 * activity. Screen-on and user-present events do nothing. The receiver is registered again when
 * playback resumes.
 */
package com.almemex.ds2.activity.video;

import com.almemex.ds2.activity.screen.ScreenStateMonitor;

class VideoPauseListener implements ScreenStateMonitor.ScreenStateListener {

    final VideoPlayByIjkActivity activity;

    VideoPauseListener(VideoPlayByIjkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenOff() {
        activity.videoView.pause();
        activity.screenMonitor.unregisterReceiver();
        activity.onVideoPaused();
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onUserPresent() {

    }
}

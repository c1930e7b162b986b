/*
 * Reacts to screen-state changes for VideoPlayActivity; only screen-off does anything.
 */
package com.almemex.ds2.activity.video;

import com.almemex.ds2.activity.screen.ScreenStateMonitor;

class PlayerControlListener implements ScreenStateMonitor.ScreenStateListener {
    final VideoPlayActivity activity;

    PlayerControlListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserPresent() {

    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
        activity.handleScreenOff();
        activity.setAutoHideEnabled(true);
        // Removing pending message 20 before posting it again leaves one full hide scheduled 2000
        // ms after the latest screen-off.
        activity.hideHandler.removeMessages(20);
        activity.hideHandler.sendEmptyMessageDelayed(20, 2000);
    }
}

/*
 * Drives DSMediaController's timing: message 1 hides the controller, and message 2 refreshes the
 * progress display and reposts itself while the bar is visible, not being dragged and the player
 * is playing.
 */
package com.almemex.ds2.activity.video;

import android.os.Handler;
import android.os.Message;

class ControllerHandler extends Handler {
    final DSMediaController controller;

    ControllerHandler(DSMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        int pos;
        switch (msg.what) {
            case 1:
                controller.hide(); //隐藏controller
                break;
            case 2:
                pos = controller.setProgress();
                if (!controller.mDragging && controller.mShowing && controller.mPlayer.isPlaying()) {
                    msg = obtainMessage(2);
                    // The delay lands the next tick on the next whole second; at pos 3400 it waits
                    // 600 ms.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                }
                break;
        }
    }
}

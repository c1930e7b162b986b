/*
 * Runs TimerTextView's countdown: each message subtracts 20ms, refreshes the text and ring, and
 * posts again in 20ms until no time is left, then calls the listener.
 */
package com.almemex.ds2.component;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
    final TimerTextView timer;

    TimerHandler(TimerTextView owner) {
        this.timer = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        timer.remainingTime -= 20;
        timer.updateText();
        timer.progressDrawable.invalidateSelf();
        if (timer.remainingTime > 0) {
            timer.tickHandler.sendEmptyMessageDelayed(0, 20);
        } else {
            timer.listener.onTimeout();
        }
    }
}

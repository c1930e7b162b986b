package com.almemex.ds2.activity.base;

import java.util.TimerTask;

/**
 * Once a second on the timer's thread: hands a progress tick to the activity's main-thread handler.
 */
class VideoPlayTimerTask extends TimerTask {
    final BaseVideoPlayActivity activity;

    VideoPlayTimerTask(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.timerRunning) {
            activity.progressHandler.sendEmptyMessage(0);
        }
    }
}

/*
 * A Runnable that only calls WellComeActivity.onDelayedStart when run, and holds no state of its
 * own.
 */
package com.almemex.ds2.activity.launcher;

class DelayedStartTask implements Runnable {
    final WellComeActivity activity;

    DelayedStartTask(WellComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.onDelayedStart();
    }
}

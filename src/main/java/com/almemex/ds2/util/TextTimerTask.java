/*
 * One countdown step for a TextTimer, posted again every second on the timer's handler.
 */
package com.almemex.ds2.util;

import android.view.ViewGroup;

import com.almemex.ds2.R;

class TextTimerTask implements Runnable {


    final TextTimer owner;

    TextTimerTask(TextTimer textTimer) {
        owner = textTimer;
    }

    @Override
    public void run() {
        // It counts down before it checks, so with totalSeconds 3 the view shows 2, then 1, and
        // the third run reaches 0 and calls cancel.
        owner.remainingSeconds -= 1;
        if (owner.remainingSeconds > 0) {
            owner.textView.setEnabled(false);
            if (owner.countingBackgroundRes != -1) {
                owner.textView.setBackgroundResource(owner.countingBackgroundRes);
                ViewGroup.LayoutParams layoutParams = owner.textView.getLayoutParams();
                // Width is set to the height, so the view is square while it counts with
                // countingBackgroundRes.
                layoutParams.width = owner.textView.getHeight();
                layoutParams.height = owner.textView.getHeight();
                owner.textView.setLayoutParams(layoutParams);
                owner.textView.setText(owner.context.getString(owner.useLongSuffix ? R.string.seconds_with_suffix : R.string.seconds, owner.remainingSeconds));
            }
            else
                owner.textView.setText(owner.context.getString(owner.useLongSuffix ? R.string.seconds_with_suffix : R.string.seconds, owner.remainingSeconds));
            owner.handler.postDelayed(owner.tickTask, 1000 );
        } else {
            owner.cancel();
        }
    }
}

/*
 * Connects the controller's seek bar to the player. Starting a drag keeps the controller shown and
 * stops the periodic progress message, moves seek as the user drags, and stopping the drag
 * restores the update loop and a 3000 ms auto hide.
 */
package com.almemex.ds2.activity.video;

import android.widget.SeekBar;

class ControllerSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    final DSMediaController controller;

    ControllerSeekBarListener(DSMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // 3600000 ms is one hour, which keeps the bar up for the drag; removing message 2 stops
        // ticks from overwriting the thumb.
        controller.show(3600000);
        controller.mDragging = true;
        controller.mHandler.removeMessages(2);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        if (!fromuser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }

        // Progress is on a 0–1000 scale, and the long cast keeps the product from overflowing int;
        // for example, duration 600000 and progress 500 give 300000 ms.
        long newposition = ((long) controller.mPlayer.getDuration() * progress) / 1000L;
        controller.mPlayer.seekTo((int) newposition);
        if (controller.mCurrentTime != null)
            controller.mCurrentTime.setText(controller.stringForTime((int) newposition));
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        controller.mDragging = false;
        controller.setProgress();
        controller.updatePausePlay();
        controller.show(3000);

        // Ensure that progress keeps being updated.
        controller.mHandler.sendEmptyMessage(2);
    }
}

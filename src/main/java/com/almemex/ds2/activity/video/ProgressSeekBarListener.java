/*
 * Links the activity's 0–100 progress bar to the video view. While dragging, the time label
 * follows the thumb and the controls' auto hide is held off; on release the video seeks and the
 * hide is scheduled again.
 */
package com.almemex.ds2.activity.video;

import android.widget.SeekBar;

import com.almemex.ds2.util.DateUtils;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayActivity activity;

    ProgressSeekBarListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.isSeeking) {
            activity.hideHandler.removeMessages(20);
        }
        // For example, duration 200000 ms at progress 25 gives 50000 ms; programmatic changes also
        // update the label, since fromUser is not checked.
        int currentTime = activity.videoView.getDuration() * progress / 100;
        activity.currentTimeText.setText(DateUtils.formatDuration(currentTime));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int videoSeekTo = seekBar.getProgress() * activity.videoView.getDuration() / 100;
        activity.videoView.seekTo(videoSeekTo);
        activity.hideHandler.sendEmptyMessageDelayed(20, 2000);
        activity.isSeeking = false;
    }
}

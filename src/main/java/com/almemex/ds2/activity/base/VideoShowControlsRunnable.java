package com.almemex.ds2.activity.base;

/**
 * Posted when a source is set: the seek bar starts at zero and stays off until playback starts.
 */
class VideoShowControlsRunnable implements Runnable {
    final BaseVideoPlayActivity activity;

    VideoShowControlsRunnable(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.seekBar != null) {
            activity.seekBar.setProgress(0);
            activity.seekBar.setSecondaryProgress(0);
            activity.seekBar.setEnabled(false);
        }
    }
}

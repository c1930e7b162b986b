package com.almemex.ds2.activity.base;

import android.widget.ImageView;

import com.almemex.ds2.views.MediaController;

/**
 * The full-screen button of BaseVideoActivity's MediaController. BaseVideoActivity has no
 * full-screen mode, so a tap changes nothing.
 */
class VideoFullScreenClickListener implements MediaController.OnFullScreenBtnClickListener {
    final BaseVideoActivity activity;

    VideoFullScreenClickListener(BaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void fullScreenBtnClick(ImageView v) {
    }
}

/*
 * Hides parts of VideoPlayActivity's on-screen controls when delayed messages arrive: other
 * classes post message 561 to hide only the side controls, and message 20 to hide the top, bottom,
 * side, center, coin and extra controls and clear controlsShowing.
 */
package com.almemex.ds2.activity.video;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ActivityHideHandler extends Handler {
    final VideoPlayActivity activity;

    ActivityHideHandler(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other what value do nothing beyond the base call above.
        switch (msg.what) {
            case 561:
                activity.sideControls.setVisibility(View.GONE);
                break;
            case 20:
                activity.topControls.setVisibility(View.GONE);
                activity.bottomControls.setVisibility(View.GONE);
                activity.sideControls.setVisibility(View.GONE);
                activity.centerControls.setVisibility(View.GONE);
                activity.coinLayout.setVisibility(View.GONE);
                activity.controlsShowing = false;
                activity.extraControls.setVisibility(View.GONE);
                break;
        }
    }
}

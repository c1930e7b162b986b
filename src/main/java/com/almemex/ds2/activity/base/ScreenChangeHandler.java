/*
 * Handler that turns an orientation reading, sent as arg1 of message 888, into a requested screen
 * orientation for a BaseScreenChangeActivity. It switches to sensor landscape with full screen or
 * to portrait without it, and sets the activity's autoRotateEnabled and orientationLocked flags to
 * match.
 */
package com.almemex.ds2.activity.base;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.Logger;

 class ScreenChangeHandler extends Handler {
    final BaseScreenChangeActivity activity;

    ScreenChangeHandler(BaseScreenChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 888: {
                int orientation = msg.arg1;
                // Readings strictly between 135 and 225 are ignored, leaving the orientation
                // unchanged.
                if (orientation > 135 && orientation < 225) {
                    return;
                }
                // The bounds are exclusive, so readings of exactly 0, 45, 135, 225 or 315 match no
                // branch; for example 90 or 270 go landscape, and 10 or 350 go portrait.
                if ((orientation > 225 && orientation < 315) || (orientation > 45 && orientation < 135)) {
                    Logger.info("texts", "切换成横屏");
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    // The landscape branch sets both flags false; the portrait branch sets both
                    // true.
                    activity. autoRotateEnabled = false;
                    activity. orientationLocked = false;
                    DeviceInfo.setFullScreen(activity, true);
                } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                    Logger.info("texts", "切换成竖屏");
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity. autoRotateEnabled = true;
                    activity. orientationLocked = true;
                    DeviceInfo.setFullScreen(activity, false);
                }

            }
            break;
            default:
                break;
        }
    }
}

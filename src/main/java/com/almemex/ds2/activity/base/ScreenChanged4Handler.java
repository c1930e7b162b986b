/*
 * Handler that reads an orientation value from arg1 of message 888 and requests sensor landscape
 * with full screen or portrait without it for a BaseScreenChanged4Activity, updating its
 * isLandscape and isPortraitLocked flags.
 */
package com.almemex.ds2.activity.base;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

import com.almemex.ds2.util.DeviceInfo;

 class ScreenChanged4Handler extends Handler {
    final BaseScreenChanged4Activity activity;

    ScreenChanged4Handler(BaseScreenChanged4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 888: {
                int orientation = msg.arg1;
                // Readings strictly between 135 and 225 leave everything unchanged.
                if (orientation > 135 && orientation < 225) {
                    return;
                }
                // Exclusive bounds mean exact values 0, 45, 135, 225 and 315 change nothing; 90 or
                // 270 pick landscape, while 10 or 350 pick portrait.
                if ((orientation > 225 && orientation < 315) || (orientation > 45 && orientation < 135)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    // isLandscape and isPortraitLocked are set false on this branch and true on
                    // the portrait branch, exactly as written.
                    activity. isLandscape = false;
                    activity. isPortraitLocked = false;
                    DeviceInfo.setFullScreen(activity, true);
                } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity. isLandscape = true;
                    activity. isPortraitLocked = true;
                    DeviceInfo.setFullScreen(activity, false);
                }
            }
            break;
            default:
                break;
        }
    }
}

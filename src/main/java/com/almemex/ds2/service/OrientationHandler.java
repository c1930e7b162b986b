/*
 * Handler that turns angle messages (what 888) from the orientation sensor listener into the
 * owning service's portrait and lastPortrait flags. Angles in degrees near 90 or 270 count as
 * landscape and angles near 0 as portrait. Upside-down portrait, -1 and the exact boundary values
 * leave both flags unchanged.
 */
package com.almemex.ds2.service;

import android.os.Handler;
import android.os.Message;

import com.almemex.ds2.util.Logger;

class OrientationHandler extends Handler {
    final ScreenOrientationService service;

    OrientationHandler(ScreenOrientationService screenOrientationService) {
        this.service = screenOrientationService;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 888: {
                int angle = msg.arg1;
                // Exactly 0 and -1 also match no branch.
                if (angle > 135 && angle < 225) {
                    //倒置竖屏，不处理
                } else if ((angle > 225 && angle < 315) || (angle > 45 && angle < 135)) {
                    //横屏
                    service.portrait = false;
                    // Making both flags equal stops OrientationSensorListener from sending until
                    // OrientationListener sees a change again.
                    service.lastPortrait = false;
                    Logger.info("texts", "---------------------------SCREEN_ORIENTATION_SENSOR_LANDSCAPE");
                } else if ((angle > 315 && angle < 360) || (angle > 0 && angle < 45)) {
                    //竖屏
                    service.portrait = true;
                    service.lastPortrait = true;
                    Logger.info("texts", "---------------------------SCREEN_ORIENTATION_PORTRAIT");
                }
            }
            break;
        }
    }

}

/*
 * Reads and writes the system screen brightness and its automatic mode through the application's
 * ContentResolver. The reads and setBrightness swallow failures. The two mode writers let any
 * exception, such as a missing permission to change system settings, reach the caller.
 */
package com.almemex.ds2.util;

import android.content.ContentResolver;
import android.provider.Settings;

import com.almemex.ds2.app.DS2Application;

/**
 * 屏幕亮度工具
 */

public class ScreenBrightness {

    public static boolean isAutoBrightnessEnabled(){
        ContentResolver contentResolver = DS2Application.getInstance().getContentResolver();
        boolean isAutoAdjustEnabled;
        try {
            // Any failure, including the setting being absent, counts as not automatic.
            isAutoAdjustEnabled = (Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } catch (Throwable e) {
            e.printStackTrace();
            isAutoAdjustEnabled = false;
        }
        return isAutoAdjustEnabled;
    }
    /**
     * The value is passed through unchecked; the platform setting uses a 0 to 255 scale.
     */
    public static void setBrightness(int value) {
        try {
            Settings.System.putInt(DS2Application.getInstance().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, value);
        } catch (Throwable e) {
            //不处理
            e.printStackTrace();
        }
    }

    public static int getBrightness(){
        // -1 comes back when the setting has no value.
        int nowBrightnessValue = Settings.System.getInt(DS2Application.getInstance().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, -1);

        return nowBrightnessValue;
    }

    public static void disableAutoBrightness() {

        Settings.System.putInt(DS2Application.getInstance().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

    }

    public static void enableAutoBrightness() {

        Settings.System.putInt(DS2Application.getInstance().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

    }

}

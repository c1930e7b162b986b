/*
 * Thin level wrappers over android.util.Log, with i and e as short aliases for info and error.
 */
package com.almemex.ds2.util;

import android.util.Log;

import com.almemex.ds2.app.DS2Application;

/**
 * Log lines go to logcat only while the app runs in debug mode (DS2Application.isDebug()).
 */
public class Logger {

    public static void debug(String tag, String msg) {
        if (DS2Application.isDebug()) {
            // String.valueOf turns a null message into the text "null", since Log itself rejects a
            // null message.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (DS2Application.isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (DS2Application.isDebug()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}

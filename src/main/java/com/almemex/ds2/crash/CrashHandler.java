/*
 * Records a crash to a file, then passes it to the default handler captured when this object was
 * built. Construct it before installing it as the default, so that capture gets the earlier
 * handler.
 */
package com.almemex.ds2.crash;

import android.util.Log;

import com.almemex.ds2.app.DS2Application;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception's stack trace to DS2Application.crashDir, then hands it on to the
 * handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final DS2Application application;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(DS2Application application) {
        this.application = application;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = DS2Application.crashDir;
        // Without the folder nothing is written, but the previous handler still runs.
        if (dir.exists() || dir.mkdirs()) {
            // The millisecond timestamp in the name gives each crash its own file;
            // try-with-resources closes and flushes the writer before the crash is passed on.
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + System.currentTimeMillis() + ".txt")))) {
                writer.println(application.getPackageName() + " " + thread.getName());
                ex.printStackTrace(writer);
            } catch (Exception e) {
                Log.e("CrashHandler", "crash log not written", e);
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}

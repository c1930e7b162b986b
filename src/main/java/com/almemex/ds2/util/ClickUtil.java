package com.almemex.ds2.util;

/**
 * Guards against double taps: a second click on the same view id within MIN_INTERVAL ms is fast.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static int lastId;
    private static long lastTime;

    public static synchronized boolean isFastClick(int id) {
        long now = System.currentTimeMillis();
        boolean fast = id == lastId && now - lastTime < MIN_INTERVAL;
        lastId = id;
        lastTime = now;
        return fast;
    }
}

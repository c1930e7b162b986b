/*
 * Singleton that keeps the token fresh by tracking the time of the last activity and checking it
 * every minute on a Timer thread. Successful API responses and a reopened token session move
 * lastActiveTime forward. Once it lags by more than tokenTimeoutMs, TokenCheckTask opens
 * tokenFetcher. start must run once before any check happens.
 */
package com.almemex.ds2.network;

import android.content.Context;

import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.SessionManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class TokenRefresher {

    /**
     * Defaults to 170 minutes, or 10,200,000 ms; start replaces it unless it is passed
     * UNSET_VALUE.
     */
    public static long tokenTimeoutMs = 170L * 60 * 1000;
    private static long maxTokenAgeMs = 180L * 60 * 1000;
    public final static int UNSET_VALUE = -1;
    public final static int UNSET_CODE = -1;
    private static final long PERIOD_MS = 60000L;
    private static TokenRefresher instance = null;
    private Timer timer;
    SessionManager tokenFetcher = null;
    long lastActiveTime = 0L;
    private TimerTask checkTask;
    SessionManager.SessionListener fetchListener;

    private TokenRefresher() {
        checkTask = new TokenCheckTask(this);
        fetchListener = new TokenCallback(this);
    }

    public static TokenRefresher getInstance() {
        if (instance == null) {
            instance = new TokenRefresher();
        }
        return instance;
    }

    public void start(long tokenTimeoutMs, long tokenMaxageMs, Context context) {
        // The single TokenCheckTask is created in the constructor, and a TimerTask cannot be
        // scheduled twice, so a second start is rejected.
        if (this.timer != null) {
            Logger.e("texts", "定时器已经被启动了，无法重复启动");
            return;
        }

        if (tokenTimeoutMs != UNSET_VALUE) {
            TokenRefresher.tokenTimeoutMs = tokenTimeoutMs;
        }

        if (tokenMaxageMs != UNSET_VALUE) {
            maxTokenAgeMs = tokenMaxageMs;
        }

        this.tokenFetcher = new SessionManager(context, UUID.randomUUID().toString());
        this.timer = new Timer();
        this.lastActiveTime = System.currentTimeMillis();
        // The first check runs immediately, but lastActiveTime has just been set, so no fetch
        // happens until tokenTimeoutMs has passed.
        timer.schedule(checkTask, 0l, PERIOD_MS);
    }

    public void setLastActiveTime(long time) {
        lastActiveTime = time;
    }

    public void refreshActiveTime() {
        lastActiveTime = System.currentTimeMillis();
    }
}

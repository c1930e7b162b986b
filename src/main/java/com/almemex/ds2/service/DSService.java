/*
 * Start-only service. On each start command it restarts a one-minute exposure upload timer and, if
 * the intent carries a token type, restarts the token refresher with values taken from the intent.
 * START_STICKY asks the system to recreate the service after it is killed; the intent is then
 * null, so only the timer restarts.
 */
package com.almemex.ds2.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.almemex.ds2.network.TokenRefresher;
import com.almemex.ds2.util.ExposureUploader;
import com.almemex.ds2.util.Logger;

public class DSService extends Service {

    private final String tag = this.getClass().getName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        Logger.debug(tag, "onBind");
        return null;
    }

    public static final String TOKEN_TYPE_KEY = "token_type";
    public static final String TOKEN_VALUE_KEY = "token_value";

    public static final int TYPE_SINGLE = 3331;
    public static final int TYPE_CLEAR = 3332;
    public static final int TYPE_PAIR = 3333;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.debug(tag, "onStartCommand");

        // Runs on every start command, not only the first.
        ExposureUploader.getInstance().startTimer(60 * 1000);

        if(intent!=null) {
            if (intent.hasExtra(TOKEN_TYPE_KEY)) {
                int it = intent.getIntExtra(TOKEN_TYPE_KEY, -1);
                if (it == TYPE_PAIR) {
                    // TYPE_PAIR expects a "first,second" string holding two longs; a missing
                    // extra, a missing comma or a non-numeric part throws here.
                    String[] tokenValues = intent.getStringExtra(TOKEN_VALUE_KEY).split(",");
                    TokenRefresher.getInstance().start(Long.parseLong(tokenValues[0]), Long.parseLong(tokenValues[1]), getApplicationContext());
                } else if (it == TYPE_CLEAR) {
                    TokenRefresher.getInstance().start(-1, -1, getApplicationContext());
                } else if (it == TYPE_SINGLE) {
                    // TYPE_SINGLE carries one long. The refresher is started with the same -1 pair
                    // as TYPE_CLEAR and is then handed this time.
                    Long lastActiveTime = intent.getLongExtra(TOKEN_VALUE_KEY, -1);
                    TokenRefresher.getInstance().start(-1, -1, getApplicationContext());
                    TokenRefresher.getInstance().setLastActiveTime(lastActiveTime);
                } else {
                    Logger.debug(tag, "TOKEN_TYPE == -1");
                }
            }
        }

        return START_STICKY;
    }
}

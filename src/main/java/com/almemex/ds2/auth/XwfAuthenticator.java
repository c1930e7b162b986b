package com.almemex.ds2.auth;

import android.content.Context;
import android.os.Handler;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.util.Logger;
import com.almemex.verify.ActionConstants;
import com.almemex.verify.AuthClient;

/**
 * Starts the device check of one session for an action. The handler gets what == 1 when the
 * device is verified and another code when it is not; a check that can't start at all (its key
 * can't be read) answers NOT_STARTED.
 */
public class XwfAuthenticator {
    public static final int NOT_STARTED = 10001;
    private static final String APP_KEY = "ds2";

    public static void preRequest(Context context, String sessionId, Handler handler, ActionConstants action) {
        String account = DS2Application.getInstance().getGuestId();
        try {
            AuthClient.getInstance().startVerify(context, APP_KEY, account, sessionId, handler, action);
        } catch (RuntimeException e) {
            Logger.error("XwfAuthenticator", "device check not started: " + e);
            handler.sendEmptyMessage(NOT_STARTED);
        }
    }
}

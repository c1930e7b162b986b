package com.almemex.ds2.callback;

import android.content.Context;

/**
 * A screen that starts a device-verified action (TopBaseActivity.startSession) implements this
 * and sets itself with setPresenter: proceed runs the action, showError tells why it can't.
 */
public interface ErrorPresenter {
    void proceed(String sessionId);

    void showError(boolean show, Context context, String message);
}

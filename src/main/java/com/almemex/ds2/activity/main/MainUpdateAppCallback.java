/*
 * Forwards a successful app-update check to the main activity's onUpdateAppSuccess after the base
 * callback's handling; an error is only logged under the activity's tag.
 */
package com.almemex.ds2.activity.main;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

class MainUpdateAppCallback extends BeanCallback {

    final MainActivity activity;

    MainUpdateAppCallback(MainActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        Logger.debug(activity.TAG, "updateApp success");
        // Code, data and message are passed through unchanged, and the activity decides what they
        // mean.
        activity.onUpdateAppSuccess(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        Logger.debug(activity.TAG, "error");
    }
}

package com.almemex.ds2.activity.launcher;

import com.almemex.ds2.network.BeanCallback;

/**
 * Passes the startup user result to the activity. A failure goes to the shared startup failure
 * path.
 */
class StartupUserCallback extends BeanCallback {
    final WellComeActivity activity;

    StartupUserCallback(WellComeActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void success(String url, Object code, String msg) {
        super.success(url, code, msg);
        this.activity.onStartupUserLoaded(url, code, msg);
    }

    @Override
    public void error(Throwable throwable, String errorCode, String msg) {
        super.error(throwable, errorCode, msg);
        this.activity.onStartupRequestFailed();
    }
}

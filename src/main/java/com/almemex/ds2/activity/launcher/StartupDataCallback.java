/*
 * Relays the startup data request result to WellComeActivity after BeanCallback's own handling.
 * Success passes code, data and message to onStartupDataLoaded, and any error goes to the shared
 * onStartupRequestFailed path.
 */
package com.almemex.ds2.activity.launcher;

import com.almemex.ds2.network.BeanCallback;

class StartupDataCallback extends BeanCallback {
    final WellComeActivity activity;

    StartupDataCallback(WellComeActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        this.activity.onStartupDataLoaded(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        this.activity.onStartupRequestFailed();
    }
}

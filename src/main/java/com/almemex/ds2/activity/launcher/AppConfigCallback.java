/*
 * Relays the app-config request result to WellComeActivity after BeanCallback's own handling.
 * Success passes code, data and message to onAppConfigLoaded, and any error goes to
 * onStartupRequestFailed, the same failure path StartupDataCallback and StartupUserCallback use.
 */
package com.almemex.ds2.activity.launcher;

import com.almemex.ds2.network.BeanCallback;

class AppConfigCallback extends BeanCallback {
    final WellComeActivity activity;

    AppConfigCallback(WellComeActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        this.activity.onAppConfigLoaded(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        this.activity.onStartupRequestFailed();
    }
}

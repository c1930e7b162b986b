/*
 * Passes the person-info request result to WellComeActivity after BeanCallback's base handling,
 * and logs a debug line for each outcome. Success forwards code, data and message to
 * onPersonInfoLoaded. Failure calls onPersonInfoFailed rather than the shared
 * onStartupRequestFailed that other startup callbacks use.
 */
package com.almemex.ds2.activity.launcher;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

class PersonInfoCallback extends BeanCallback {
    final WellComeActivity activity;

    PersonInfoCallback(WellComeActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        Logger.debug("WellComeActivity", "getPersonIMainInfoCallBack success");
        this.activity.onPersonInfoLoaded(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        Logger.debug("WellComeActivity", "getPersonIMainInfoCallBack fail");
        this.activity.onPersonInfoFailed();
    }
}

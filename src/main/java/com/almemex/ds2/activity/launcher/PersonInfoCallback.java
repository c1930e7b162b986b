package com.almemex.ds2.activity.launcher;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

/**
 * Passes the personal info result to the activity. Unlike the other startup callbacks, a failure
 * goes to onPersonInfoFailed and not to onStartupRequestFailed.
 */
class PersonInfoCallback extends BeanCallback {
    final WellComeActivity activity;

    PersonInfoCallback(WellComeActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void success(String url, Object code, String msg) {
        super.success(url, code, msg);
        Logger.debug("WellComeActivity", "getPersonIMainInfoCallBack success");
        this.activity.onPersonInfoLoaded(url, code, msg);
    }

    @Override
    public void error(Throwable throwable, String errorCode, String msg) {
        super.error(throwable, errorCode, msg);
        Logger.debug("WellComeActivity", "getPersonIMainInfoCallBack fail");
        this.activity.onPersonInfoFailed();
    }
}

package com.almemex.ds2.activity.main;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

/**
 * Update-check callback for MainActivity: success goes to onUpdateAppSuccess, while an error is
 * only logged and shows nothing to the user.
 */
class MainUpdateAppCallback extends BeanCallback {

    final MainActivity activity;

    MainUpdateAppCallback(MainActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void success(String requestUrl, Object result, String resultDesc) {
        super.success(requestUrl, result, resultDesc);
        Logger.debug(activity.TAG, "updateApp success");
        activity.onUpdateAppSuccess(requestUrl, result, resultDesc);
    }

    @Override
    public void error(Throwable throwable, String requestUrl, String resultError) {
        super.error(throwable, requestUrl, resultError);
        Logger.debug(activity.TAG, "error");
    }
}

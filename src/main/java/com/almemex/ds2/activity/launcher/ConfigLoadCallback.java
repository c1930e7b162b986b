/*
 * Handles the config request result only through BeanCallback's base success and error handling,
 * then writes the same ConfigKeys.CALLBACK_MESSAGE debug line in both cases. Unlike the other
 * launcher callbacks, it never calls into the WellComeActivity it holds.
 */
package com.almemex.ds2.activity.launcher;

import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

class ConfigLoadCallback extends BeanCallback {
    final WellComeActivity activity;

    ConfigLoadCallback(WellComeActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        Logger.debug("WellComeActivity", ConfigKeys.CALLBACK_MESSAGE);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        Logger.debug("WellComeActivity", ConfigKeys.CALLBACK_MESSAGE);
    }
}

package com.almemex.ds2.activity.fragment.model;

import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

/**
 * Logs the result and hands successful responses to handleShareCtrl; errors are only logged.
 */
class UserFragmentCallback extends BeanCallback {
    public UserFragmentCallback(UserFragment2 userFragment2, Class c) {
        super(c);
        this.userFragment = userFragment2;
    }

    final UserFragment2 userFragment;

    @Override
    public void success(String statusCode, Object obj, String message) {
        super.success(statusCode, obj, message);
        Logger.error("UserFragment" + ConfigKeys.SHARE_CTRL_TAG, "success");
        userFragment.handleShareCtrl(statusCode, obj, message);
    }

    @Override
    public void error(Throwable ex, String errorCode, String message) {
        super.error(ex, errorCode, message);
        Logger.error("UserFragment" + ConfigKeys.SHARE_CTRL_TAG, "error");
    }
}

package com.almemex.ds2.activity.fragment.model;

import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

/**
 * Success goes to handlePersonalInfo; on error, showGuestProfile is called before the error is
 * logged.
 */
class UserFragmentRetryCallback extends BeanCallback {
    public UserFragmentRetryCallback(UserFragment2 userFragment2, Class c) {
        super(c);
        this.userFragment = userFragment2;
    }

    final UserFragment2 userFragment;

    @Override
    public void success(String statusCode, Object obj, String message) {
        super.success(statusCode, obj, message);
        Logger.error("UserFragment" + ConfigKeys.PERSONAL_INFO_TAG, "success");
        userFragment.handlePersonalInfo(statusCode, obj, message);
    }

    @Override
    public void error(Throwable ex, String errorCode, String message) {
        super.error(ex, errorCode, message);
        userFragment.showGuestProfile();
        Logger.error("UserFragment" + ConfigKeys.PERSONAL_INFO_TAG, "error");
    }
}

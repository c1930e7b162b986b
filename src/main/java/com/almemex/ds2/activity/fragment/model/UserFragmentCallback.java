/*
 * Receives the share-control request result for UserFragment2. After the base class handles either
 * outcome, success logs a tagged line and passes code, data and message to handleShareCtrl. Error
 * only logs and leaves the fragment as it was.
 */
package com.almemex.ds2.activity.fragment.model;

import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

class UserFragmentCallback extends BeanCallback {
    public UserFragmentCallback(UserFragment2 userFragment2, Class c) {
        super(c);
        this.userFragment = userFragment2;
    }

    final UserFragment2 userFragment;

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        Logger.error("UserFragment" + ConfigKeys.SHARE_CTRL_TAG, "success");
        userFragment.handleShareCtrl(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        Logger.error("UserFragment" + ConfigKeys.SHARE_CTRL_TAG, "error");
    }
}

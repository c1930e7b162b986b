/*
 * Receives the personal-info request result for UserFragment2. After the base class handles either
 * outcome, success logs and passes the result to handlePersonalInfo. Error calls showGuestProfile
 * before logging, so the fragment shows a guest profile whenever this request fails.
 */
package com.almemex.ds2.activity.fragment.model;

import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

class UserFragmentRetryCallback extends BeanCallback {
    public UserFragmentRetryCallback(UserFragment2 userFragment2, Class c) {
        super(c);
        this.userFragment = userFragment2;
    }

    final UserFragment2 userFragment;

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        Logger.error("UserFragment" + ConfigKeys.PERSONAL_INFO_TAG, "success");
        userFragment.handlePersonalInfo(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        userFragment.showGuestProfile();
        Logger.error("UserFragment" + ConfigKeys.PERSONAL_INFO_TAG, "error");
    }
}

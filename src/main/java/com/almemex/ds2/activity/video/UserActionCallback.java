/*
 * Handles the reply to a user-action request: success goes on to request the video token, error
 * code 10001 starts a session with ACTION_USER2, and other errors do nothing here.
 */
package com.almemex.ds2.activity.video;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StringUtils;

class UserActionCallback extends BeanCallback {
    final VideoPlayActivity activity;

    UserActionCallback(VideoPlayActivity activity, Class clss) {
        super(clss);
        this.activity = activity;
    }


    @Override
    public void success(String code, Object data, String message) {
        activity.requestVideoToken();
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        if (!StringUtils.isEmpty(code) && "10001".equals(code)) {
            activity.startSession(com.almemex.verify.ActionConstants.ACTION_USER2);
        }
    }

}

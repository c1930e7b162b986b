/*
 * Routes the is-open reply for a SessionManager. On success it hands code, data and message to
 * onOpenResult. A failed request reports the session id and calls the listener's onClose, just as
 * a closed result does.
 */
package com.almemex.ds2.util;

import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;

class SessionOpenCallback extends BeanCallback {

    final SessionManager owner ;

    SessionOpenCallback(SessionManager sessionManager, Class aClass) {
        super(aClass);
        owner = sessionManager;
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        Logger.debug(owner.TAG, ConfigKeys.IS_OPEN_PATH + "fail");
        owner.reportSessionId(owner.sessionId);
        if (owner.listener != null) {
            owner.listener.onClose();
        }
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        Logger.debug(owner.TAG, ConfigKeys.IS_OPEN_PATH + "success");
        owner.onOpenResult(code, data, message);
    }
}

/*
 * Listens to the token session. A successful open resets the owner's last activity time, so the
 * periodic check waits another full timeout. A close only logs that no token arrived in time.
 */
package com.almemex.ds2.network;

import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.SessionManager;

/**
 * 获取token回调
 */
class TokenCallback implements SessionManager.SessionListener {
    final TokenRefresher owner;

    TokenCallback(TokenRefresher owner) {
        this.owner = owner;
    }

    @Override
    public void onOpen() {
        owner.lastActiveTime = System.currentTimeMillis();
    }

    @Override
    public void onClose() {
        Logger.i("texts", "error :超时时间内没法获取到token！！！");
    }
}

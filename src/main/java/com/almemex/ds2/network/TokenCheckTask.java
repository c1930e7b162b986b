/*
 * Runs on TokenRefresher's timer. When more than tokenTimeoutMs has passed since the last
 * activity, it reports a token event, gives the owner's listener to the session manager and opens
 * it to fetch a new token.
 */
package com.almemex.ds2.network;

import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.config.ConfigKeys;

import java.util.TimerTask;

/**
 * 定时检查如果超过时间就刷新token
 */
class TokenCheckTask extends TimerTask {

    final TokenRefresher owner;

    TokenCheckTask(TokenRefresher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        long nowActiveTime = System.currentTimeMillis();
        if (nowActiveTime - owner.lastActiveTime > TokenRefresher.tokenTimeoutMs) {
            StatEvents.reportGlobalTokenEvent(ConfigKeys.levelCodes[1]);
            owner.tokenFetcher.setListener(owner.fetchListener);
            owner.tokenFetcher.open();
        }
    }
}

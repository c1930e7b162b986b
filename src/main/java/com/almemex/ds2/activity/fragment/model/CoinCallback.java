/*
 * Handles the user coin request for a WalfareFragment. A success stores the UserCoin on the
 * fragment, caches it as JSON in the application and shows it; an error logs the message and shows
 * the apply button instead.
 */
package com.almemex.ds2.activity.fragment.model;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.UserCoin;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.JsonUtils;
import com.almemex.ds2.util.Logger;

class CoinCallback extends BeanCallback {
    final WalfareFragment walfareFragment;

    CoinCallback(WalfareFragment walfareFragment, Class cls) {
        super(cls);
        this.walfareFragment = walfareFragment;
    }

    @Override
    public void success(String code, Object data, String message) {
        Logger.error(getClass().getName(), "getCoinSuccess");
        this.walfareFragment.userCoin = (UserCoin) data;
        // A null result is cached as an empty string rather than as JSON, and showUserCoin is
        // still called with null.
        DS2Application.getInstance().setAssetInfoBeanStr(this.walfareFragment.userCoin == null ? "" : JsonUtils.toJson(this.walfareFragment.userCoin));
        this.walfareFragment.showUserCoin(this.walfareFragment.userCoin);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        Logger.debug(ConfigKeys.logTag, message);
        this.walfareFragment.showApplyButton();
    }

    @Override
    public void finished() {
    }
}

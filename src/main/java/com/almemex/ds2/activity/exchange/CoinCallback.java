/*
 * Keeps the user's coin balance in the application object as a JSON string. On success the
 * UserCoin is serialised with JsonUtils and passed to setAssetInfoBeanStr. Errors only log the
 * message, and finished does nothing.
 */
package com.almemex.ds2.activity.exchange;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.UserCoin;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.JsonUtils;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.util.Logger;

class CoinCallback extends BeanCallback {

    final ExchangeSuccessActivity activity;

    CoinCallback(ExchangeSuccessActivity exchangeSuccessActivity, Class cls) {
        super(cls);
        this.activity = exchangeSuccessActivity;
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        Logger.debug(ConfigKeys.LOG_TAG, message);
    }

    @Override
    public void finished() {
    }

    @Override
    public void success(String code, Object data, String message) {
        // Starts as an empty string, so null data still overwrites the stored value with ""
        // instead of keeping the old balance.
        String str3 = "";
        Logger.error(getClass().getName(), "getCoinSuccess");
        UserCoin userCoin = (UserCoin) data;
        if (userCoin != null) {
            str3 = JsonUtils.toJson(userCoin);
        }
        DS2Application.getInstance().setAssetInfoBeanStr(str3);
    }
}

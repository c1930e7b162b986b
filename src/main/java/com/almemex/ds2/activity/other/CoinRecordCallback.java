/*
 * Loads the user's coin balance for the coin-record screen. Success stores the bean on the
 * activity, caches it app-wide as JSON and displays it. Error toasts a non-empty message, and
 * finished hides the progress dialog. None of the three calls the base BeanCallback method.
 */
package com.almemex.ds2.activity.other;

import android.widget.Toast;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.UserCoin;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.JsonUtils;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StringUtils;

class CoinRecordCallback extends BeanCallback {

    final CoinRecordActivity activity;

    CoinRecordCallback(CoinRecordActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        Logger.error(getClass().getName(), "getCoinSuccess");
        activity.userCoin = (UserCoin) data;
        // A null bean is cached as an empty string rather than as JSON, so the cached value is ""
        // when there is no data.
        DS2Application.getInstance().setAssetInfoBeanStr(activity.userCoin == null ? "" : JsonUtils.toJson(activity.userCoin));
        activity.showUserCoin(activity.userCoin);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        if (!StringUtils.isEmpty(message)) {
            Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finished() {
        activity.hideProgressDialog();
    }
}

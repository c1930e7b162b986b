/*
 * Refreshes the user's coin balance for the product details activity. On success, the UserCoin is
 * stored as JSON in the application-wide asset info string. On both success and error, the
 * progress dialog is hidden and the coin view is redrawn from what is stored.
 */
package com.almemex.ds2.activity.walfare;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.UserCoin;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.JsonUtils;
import com.almemex.ds2.util.Logger;

class CoinRefreshCallback extends BeanCallback {

    final ProductDetailsActivity activity;

    CoinRefreshCallback(ProductDetailsActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        activity.hideProgressDialog();
        Logger.error("ProductDetailsActivity", ConfigKeys.USER_COIN + "success");
        UserCoin bean = (UserCoin) data;
        // A null bean stores an empty string, so the old JSON is overwritten rather than kept.
        String obj = (bean == null ? "" : JsonUtils.toJson(bean));
        DS2Application.getInstance().setAssetInfoBeanStr(obj);
        activity.updateCoinView();
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        activity.hideProgressDialog();
        Logger.debug("ProductDetailsActivity", ConfigKeys.USER_COIN + "fail");
        activity.updateCoinView();
    }
}

/*
 * Reads the user's coin info for the apply-credit activity and uses it to show or hide the apply
 * button. The button is hidden only when the returned UserCoin's getCreditApply() is true. Both
 * outcomes hide the progress dialog.
 */
package com.almemex.ds2.activity.walfare;

import android.view.View;

import com.almemex.ds2.bean.UserCoin;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

class UserCoinCallback extends BeanCallback {

    final ApplyCreditActivity activity;

    UserCoinCallback(ApplyCreditActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        Logger.debug(activity.tag, "userCoinCallback success");
        activity.hideProgressDialog();
        UserCoin userCoin = (UserCoin) data;
        Logger.error(activity.tag, (userCoin != null && userCoin.getCreditApply()) + "aa");
        // Null data counts as false, so the button is shown. On error the button keeps whatever
        // visibility it had.
        if (userCoin != null && userCoin.getCreditApply()) {
            activity.applyButton.setVisibility(View.GONE);
        } else {
            activity.applyButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        Logger.debug(activity.tag, "userCoinCallback error");
        activity.hideProgressDialog();
    }
}

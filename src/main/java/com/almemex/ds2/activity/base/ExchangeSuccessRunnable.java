/*
 * Runnable that dismisses the result dialog if present and opens ExchangeSuccessActivity for a
 * result under the activity's requestCode. It passes the bean's snapshot id, exchange code and
 * card number, and a from_WLFARE_PAGE flag set to true.
 */
package com.almemex.ds2.activity.base;

import android.content.Intent;

import com.almemex.ds2.activity.exchange.ExchangeSuccessActivity;
import com.almemex.ds2.bean.ExchangeSuccessBean;

 class ExchangeSuccessRunnable implements Runnable {
    final BaseExChangeActivity activity;
    final ExchangeSuccessBean bean;

    ExchangeSuccessRunnable(BaseExChangeActivity activity, ExchangeSuccessBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public void run() {
        if (activity. resultDialog != null) {
            activity. resultDialog.dismiss();
        }
        Intent it = new Intent();
        it.setClass(activity.context , ExchangeSuccessActivity.class);
        // Concatenation turns the snapshot id into a String, so the receiver reads this extra as a
        // String whatever its type on the bean.
        it.putExtra("snapshotId", "" + bean .getSnapshotId());
        it.putExtra("exchangeCode", bean .getExchangeCode());
        it.putExtra("exchangeCardNum", bean .getCardNo());
        it.putExtra("from_WLFARE_PAGE", true);
        activity.startActivityForResult(it, activity.requestCode);

    }
}

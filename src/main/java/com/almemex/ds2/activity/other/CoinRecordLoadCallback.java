/*
 * Handles paged loading of coin records. Success is delegated to the activity's onRecordSuccess,
 * and finished stops both the load-more and the refresh indicators, whichever one was running.
 */
package com.almemex.ds2.activity.other;

import com.almemex.ds2.network.BeanCallback;

class CoinRecordLoadCallback extends BeanCallback {

    final CoinRecordActivity activity;

    CoinRecordLoadCallback(CoinRecordActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        activity.onRecordSuccess(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        // The error view appears only when no records are listed yet, so a failed later page keeps
        // the records already shown.
        if (activity.recordList == null || activity.recordList.isEmpty()) {
            activity.loadStateView.showError();
        }
    }

    @Override
    public void finished() {
        activity.listView.stopLoadMore();
        activity.listView.stopRefresh();
    }
}

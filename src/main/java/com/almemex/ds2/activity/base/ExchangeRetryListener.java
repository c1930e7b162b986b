/*
 * Click handler for retrying an exchange: when loadingDialog exists it cancels it, shows the
 * progress dialog and resends through the loader; otherwise the click is only traced.
 */
package com.almemex.ds2.activity.base;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ExchangeRetryListener implements View.OnClickListener {
    final BaseExChangeActivity activity;

    ExchangeRetryListener(BaseExChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (activity. loadingDialog != null) {
            activity. loadingDialog.cancel();
            activity. showProgressDialog();
            activity. loader.send();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Click handler that cancels the exchange activity's loadingDialog when one exists, with the click
 * traced through NBSEventTraceEngine enter and exit calls either way.
 */
package com.almemex.ds2.activity.base;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

 class ExchangeCancelListener implements View.OnClickListener {
    final BaseExChangeActivity activity;

    ExchangeCancelListener(BaseExChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (activity. loadingDialog != null) {
            activity. loadingDialog.cancel();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

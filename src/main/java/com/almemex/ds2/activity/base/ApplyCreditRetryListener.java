/*
 * Click handler for a retry: when loadingDialog exists it cancels it, shows the progress dialog
 * and resends through the activity's loader; with no dialog the click is only traced.
 */
package com.almemex.ds2.activity.base;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

 class ApplyCreditRetryListener implements View.OnClickListener {
    final BaseApplyCreditActivity activity;

    ApplyCreditRetryListener(BaseApplyCreditActivity activity) {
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

/*
 * Click handler that cancels the activity's current loadingDialog when one exists, inside
 * NBSEventTraceEngine enter and exit calls so the click is traced either way.
 */
package com.almemex.ds2.activity.base;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ApplyCreditCancelListener implements View.OnClickListener {
    final BaseApplyCreditActivity activity;

    ApplyCreditCancelListener(BaseApplyCreditActivity activity) {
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

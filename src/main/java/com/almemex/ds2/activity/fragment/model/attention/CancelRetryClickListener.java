/*
 * Click handler for the empty panel shown after the last attention entry is cancelled; it reaches
 * the fragment through the stored callback and calls finishWithResult.
 */
package com.almemex.ds2.activity.fragment.model.attention;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CancelRetryClickListener implements View.OnClickListener {
    final CancelAttentionCallback callback;

    CancelRetryClickListener(CancelAttentionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        callback.fragment.finishWithResult();
        NBSEventTraceEngine.onClickEventExit();
    }
}

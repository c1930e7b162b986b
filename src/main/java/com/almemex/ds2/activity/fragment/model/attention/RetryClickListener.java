/*
 * Handles the empty-state button by closing the host activity with result 7 through
 * finishWithResult, reaching the fragment through the callback that attached this listener.
 */
package com.almemex.ds2.activity.fragment.model.attention;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RetryClickListener implements View.OnClickListener {

    final MyAttentionCallback callback;

    RetryClickListener(MyAttentionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        callback.parent.finishWithResult();
        NBSEventTraceEngine.onClickEventExit();
    }

}

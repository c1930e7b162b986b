/*
 * On click it toggles pause and resume through the controller, then keeps the controller visible
 * for 3000 ms; tracing enter and exit calls bracket the click.
 */
package com.almemex.ds2.activity.video;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ControllerShowClickListener implements View.OnClickListener{
    final DSMediaController controller;

    ControllerShowClickListener(DSMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        controller.doPauseResume();
        controller.show(3000);
        NBSEventTraceEngine.onClickEventExit();
    }
}

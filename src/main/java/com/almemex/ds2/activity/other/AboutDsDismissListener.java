/*
 * Closes the About screen's dialog on click, with the dismissal bracketed by the trace engine's
 * enter and exit calls so the click is traced.
 */
package com.almemex.ds2.activity.other;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AboutDsDismissListener implements View.OnClickListener {

    final AboutDsActivity activity;

    AboutDsDismissListener(AboutDsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}

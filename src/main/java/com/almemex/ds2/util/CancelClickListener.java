/*
 * Click handler for the voice dialog's cancel button: it cancels the owner's dialog, between the
 * event-trace engine's enter and exit hooks.
 */
package com.almemex.ds2.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CancelClickListener implements View.OnClickListener{
    final VoiceCodeDialog owner;

    CancelClickListener(VoiceCodeDialog voicecodedialog) {
        super();
        owner = voicecodedialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        owner.dialog.cancel();
        NBSEventTraceEngine.onClickEventExit();
    }
}

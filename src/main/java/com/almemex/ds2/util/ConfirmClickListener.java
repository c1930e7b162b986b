/*
 * Click handler for the voice dialog's confirm button: between the event-trace enter and exit
 * hooks it calls onCodeSent on the owner's ActionCallback. The dialog is not closed here.
 */
package com.almemex.ds2.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ConfirmClickListener implements View.OnClickListener {
    final VoiceCodeDialog owner;

    ConfirmClickListener(VoiceCodeDialog voicecodedialog) {
        super();
        owner = voicecodedialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        String s = owner.codeInput.getText().toString();
        owner.listener.onCodeSent();
        NBSEventTraceEngine.onClickEventExit();
    }
}

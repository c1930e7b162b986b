/*
 * Click handler for the voice button: between the event-trace hooks it has the owning dialog send
 * the code request, whose callback then starts the countdown.
 */
package com.almemex.ds2.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RequestCodeClickListener implements View.OnClickListener{
    final VoiceCodeDialog owner;

    RequestCodeClickListener(VoiceCodeDialog voicecodedialog) {
        super();
        owner = voicecodedialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        owner.sendVerifyRequest();
        NBSEventTraceEngine.onClickEventExit();
    }
}

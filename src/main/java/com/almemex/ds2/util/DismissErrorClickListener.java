/*
 * Click handler for the dialog's error icon. It posts the cancel message, so the handler callback
 * stops any running countdown and re-enables the voice button. It then hides the icon and restores
 * the normal background that showError replaced.
 */
package com.almemex.ds2.util;

import android.view.View;

import com.almemex.ds2.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DismissErrorClickListener implements View.OnClickListener{
    final VoiceCodeDialog owner;

    DismissErrorClickListener(VoiceCodeDialog voicecodedialog) {
        super();
        owner = voicecodedialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.handler.sendEmptyMessage(owner.cancelMessage);
        owner.errorIcon.setVisibility(View.GONE);
        owner.voiceLayout.setBackgroundResource(R.drawable.background_voice_linearlayout_yuan);
        NBSEventTraceEngine.onClickEventExit();
    }
}

package com.almemex.ds2.activity.base;

import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.util.VerifyCodeSender;
import com.almemex.ds2.views.VoicePwdEditText;

/**
 * The voice code step of an exchange or a credit application: the code is read out by a phone
 * call to the user's number and typed into a 4-digit field.
 */
public final class VoiceCodeStep {
    private VoiceCodeStep() {
    }

    /**
     * Shows the step under the title, has the keyboard shown after 300 ms and the code sent; the
     * fourth digit goes to the listener. Returns the field.
     */
    public static VoicePwdEditText show(TopBaseActivity activity, int titleId, VoicePwdEditText.OnInputFinishListener listener,
                                        Runnable showKeyboard, VerifyCodeSender loader) {
        activity.setContentView(R.layout.activity_voice_code);
        activity.setToolbarTitle(activity.getString(titleId));
        ((TextView) activity.findViewById(R.id.voiceHint)).setText(activity.getString(R.string.voice_code_hint,
                DS2Application.getInstance().getUserBean().getUserName()));
        VoicePwdEditText field = (VoicePwdEditText) activity.findViewById(R.id.pwdEditText);
        field.setOnInputFinishListener(listener);
        activity.handler.postDelayed(showKeyboard, 300);
        loader.send();
        return field;
    }
}

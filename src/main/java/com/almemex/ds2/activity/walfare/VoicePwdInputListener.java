/*
 * Runs when the voice-password field reports a finished input. Any running voice helper is
 * stopped, the field is cleared, and the password is submitted with the activity's voice token.
 */
package com.almemex.ds2.activity.walfare;

import com.almemex.ds2.views.VoicePwdEditText;

class VoicePwdInputListener implements VoicePwdEditText.OnInputFinishListener {

    final ApplyCreditVoiceActivity activity;

    VoicePwdInputListener(ApplyCreditVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputFinish(String password) {
        if (activity.voiceHelper != null) {
            activity.voiceHelper.stop();
        }
        activity.pwdEditText.setText("");
        activity.submitVoicePwd(activity.voiceToken, password);
    }
}

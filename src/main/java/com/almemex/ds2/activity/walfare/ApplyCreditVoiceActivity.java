package com.almemex.ds2.activity.walfare;

import android.media.MediaPlayer;
import android.os.Bundle;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.base.BaseApplyCreditActivity;
import com.almemex.ds2.activity.base.VoiceCodeStep;
import com.almemex.ds2.views.VoicePwdEditText;

/**
 * Voice code step of a credit application (extra "sessionId"). The code is read out by a phone
 * call to the user's number; its fourth digit sends the application.
 */
public class ApplyCreditVoiceActivity extends BaseApplyCreditActivity {
    VoicePwdEditText pwdEditText;
    /** Plays a voice prompt while one is set; none is bundled, so it stays null here. */
    MediaPlayer voiceHelper;
    /** The session of the device-verified action, sent with the code. */
    String voiceToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        voiceToken = getIntent().getStringExtra("sessionId");
        // Asks the server to call the user with the credit code.
        pwdEditText = VoiceCodeStep.show(this, R.string.apply_credit_title, new VoicePwdInputListener(this),
                new ShowKeyboardTask(this), loader);
    }

    void submitVoicePwd(String token, String pwd) {
        requestCredit(token, pwd);
    }
}

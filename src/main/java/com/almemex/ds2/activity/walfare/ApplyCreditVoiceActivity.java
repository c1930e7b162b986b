package com.almemex.ds2.activity.walfare;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.base.BaseApplyCreditActivity;
import com.almemex.ds2.app.DS2Application;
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
        setContentView(R.layout.activity_voice_code);
        setToolbarTitle(getString(R.string.apply_credit_title));
        voiceToken = getIntent().getStringExtra("sessionId");
        ((TextView) findViewById(R.id.voiceHint)).setText(getString(R.string.voice_code_hint,
                DS2Application.getInstance().getUserBean().getUserName()));
        pwdEditText = (VoicePwdEditText) findViewById(R.id.pwdEditText);
        pwdEditText.setOnInputFinishListener(new VoicePwdInputListener(this));
        handler.postDelayed(new ShowKeyboardTask(this), 300);
        // Asks the server to call the user with the credit code.
        loader.send();
    }

    void submitVoicePwd(String token, String pwd) {
        requestCredit(token, pwd);
    }
}

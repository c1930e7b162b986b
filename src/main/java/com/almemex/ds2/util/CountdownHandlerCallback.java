/*
 * Runs on the handler's thread and drives the voice button's one-minute lockout. Each countdown
 * message from the dialog's timer lowers a seconds counter and relabels the disabled button.
 * Reaching zero, or a cancel message during a count, stops the timer and restores the button's
 * icon, label and enabled state.
 */
package com.almemex.ds2.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.almemex.ds2.R;

class CountdownHandlerCallback implements Handler.Callback{
    /**
     * 61 means idle. The first tick fires at once and takes it to 60, so the button shows 60 down
     * to 1, and the 61st tick, about a minute in, restores the button.
     */
    private int secondsLeft;
    final VoiceCodeDialog owner;

    CountdownHandlerCallback(VoiceCodeDialog voicecodedialog) {
        super();
        owner = voicecodedialog;
        secondsLeft = 61;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == owner.countdownMessage) {
            secondsLeft--;
            if (secondsLeft == 0) {
                owner.countdownTimer.cancel();
                secondsLeft = 61;
                Resources resources = owner.context.getResources();
                Drawable drawable = resources.getDrawable(R.drawable.speech_verification_voice);
                // A drawable passed to setCompoundDrawables must already have bounds, or it is not
                // drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                owner.voiceButton.setCompoundDrawables(drawable, null, null, null);
                owner.voiceButton.setEnabled(true);
                owner.voiceButton.setText(owner.context.getString(R.string.me_register_phone_otp));
            } else {
                owner.voiceButton.setCompoundDrawables(null, null, null, null);
                owner.voiceButton.setEnabled(false);
                owner.voiceButton.setText(owner.context.getString(R.string.me_register_phone_otp_timer, new Object[]{
                                secondsLeft
                        }));
            }
        } else if (msg.what == owner.cancelMessage) {
            if (owner.countdownTimer != null) {
                owner.countdownTimer.cancel();
            }
            // The button is reset only while a count is in progress, so a cancel while idle
            // affects nothing but the timer.
            if (secondsLeft != 61) {
                secondsLeft = 61;
                Resources resources1 = owner.context.getResources();
                Drawable drawable1 = resources1.getDrawable(R.drawable.speech_verification_voice);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                owner.voiceButton.setCompoundDrawables(drawable1, null, null, null);
                owner.voiceButton.setEnabled(true);
                owner.voiceButton.setText(owner.context.getString(R.string.me_register_phone_otp));
            }
        }
        // Returning true marks every message as handled here, so the Handler's own handleMessage
        // is never reached.
        return true;
    }
}

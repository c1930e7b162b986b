/*
 * Runnable that opens the soft keyboard for the voice-password field of the credit voice activity.
 * It gets the input method service from that field's own context.
 */
package com.almemex.ds2.activity.walfare;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {

    final ApplyCreditVoiceActivity activity;

    ShowKeyboardTask(ApplyCreditVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.pwdEditText.getContext().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.pwdEditText, 0);
    }
}

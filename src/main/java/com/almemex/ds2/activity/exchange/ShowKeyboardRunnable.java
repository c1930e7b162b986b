/*
 * Asks the input method manager ("input_method" service) to show the soft keyboard for the
 * activity's password field, with flags 0.
 */
package com.almemex.ds2.activity.exchange;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final ExChangeVoiceActivity activity;

    ShowKeyboardRunnable(ExChangeVoiceActivity exChangeVoiceActivity) {
        this.activity = exChangeVoiceActivity;
    }

    @Override
    public void run() {
        ((InputMethodManager) activity.pwdEditText.getContext().getSystemService("input_method")).showSoftInput(activity.pwdEditText, 0);
    }
}

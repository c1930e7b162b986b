package com.almemex.ds2.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps LoginActivity2's phoneLength equal to the trimmed length of the phone field after every
 * edit. It then calls updateLoginState so the activity re-checks its login state, and the other
 * two hooks do nothing.
 */
class LoginPhoneWatcher implements TextWatcher {              final LoginActivity2 activity;
          LoginPhoneWatcher(LoginActivity2 activity) {
         this.activity = activity;
     }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
         activity.phoneLength = s.toString().trim().length();         activity.updateLoginState();
     }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

     }

    @Override
    public void afterTextChanged(Editable s) {

     }
}

package com.almemex.ds2.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps ForgetPassWordActivity2's phoneLength equal to the trimmed length of the phone field after
 * every edit. It then calls updateSubmitState so the activity re-checks its submit state, and the
 * other two hooks are empty.
 */
class ForgetPassWordPhoneWatcher implements TextWatcher {              final ForgetPassWordActivity2 activity;
          ForgetPassWordPhoneWatcher(ForgetPassWordActivity2 activity) {
         this.activity = activity;
     }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
         activity.phoneLength = s.toString().trim().length();         activity.updateSubmitState();
     }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

     }

    @Override
    public void afterTextChanged(Editable s) {

     }
}

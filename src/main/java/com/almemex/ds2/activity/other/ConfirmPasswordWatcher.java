/*
 * Keeps the trimmed length of the confirm-password field on the activity and asks the activity to
 * re-evaluate its confirm button after each change.
 */
package com.almemex.ds2.activity.other;

import android.text.Editable;
import android.text.TextWatcher;

class ConfirmPasswordWatcher implements TextWatcher {

    final UpdatePasswordActivity activity;

    ConfirmPasswordWatcher(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is taken after trim, so only inner text counts. For example, "  ab " gives 2
        // and all-space input gives 0.
        activity.confirmPasswordLength = s.toString().trim().length();
        activity.updateConfirmButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

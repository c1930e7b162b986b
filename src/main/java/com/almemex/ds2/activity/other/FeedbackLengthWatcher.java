/*
 * Warns the user with a toast while the feedback text is at or above 140 characters.
 */
package com.almemex.ds2.activity.other;

import android.text.Editable;
import android.text.TextWatcher;

import com.almemex.ds2.R;
import com.almemex.ds2.util.ToastUtil;

class FeedbackLengthWatcher implements TextWatcher {

    final FeedbackActivity activity;

    FeedbackLengthWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This fires on every change that leaves the untrimmed text at 140 or more. For example,
        // going from 139 to 140 toasts, and deleting from 141 to 140 toasts again.
        if (s.toString().length() >= 140) {
            ToastUtil.showToast(activity.context,
                    activity.getString(R.string.feedback_error_length_error));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

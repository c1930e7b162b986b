/*
 * Runnable that hides the soft keyboard for the comment input field and then finishes the comment
 * input activity. The keyboard is hidden only when the input method manager reports it active.
 */
package com.almemex.ds2.activity.videocomment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardAndFinishTask implements Runnable {

    final VideoCommentInputActivity activity;

    HideKeyboardAndFinishTask(VideoCommentInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
        }
        // Finishing happens whether or not the keyboard had to be hidden.
        activity.finish();
    }
}

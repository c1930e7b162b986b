/*
 * Keeps the comment input activity's character counter in step with the edit text. Before and
 * during each change, the current text length is logged and passed to updateInputCount.
 * afterTextChanged does nothing.
 */
package com.almemex.ds2.activity.videocomment;

import android.text.Editable;
import android.text.TextWatcher;

import com.almemex.ds2.util.Logger;

class CommentTextWatcher implements TextWatcher {

    final VideoCommentInputActivity activity;

    CommentTextWatcher(VideoCommentInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        if (charSequence == null) {
            return;
        }
        Logger.debug("VideoCommentInputActivity", "beforeTextChanged:" + charSequence.length());
        // This is the length before the edit. For example, typing a fifth character first reports
        // 4 here, and then onTextChanged reports 5, so the counter ends on the new length.
        activity.updateInputCount(charSequence.length());
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence == null) {
            return;
        }
        Logger.debug("VideoCommentInputActivity", "onTextChanged:" + charSequence.length());
        activity.updateInputCount(charSequence.length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

/*
 * Reacts to the image loader's outcome on the emoji screen. Success shows the image and hides the
 * error and retry views, while failure posts the activity's loadRunnable to its handler.
 */
package com.almemex.ds2.activity.other;

import android.view.View;

import com.almemex.ds2.util.ImageLoader;

class EmojiLoadStateListener implements ImageLoader.ImageLoadCallback {

    final EmojiDetailsActivity activity;

    EmojiLoadStateListener(EmojiDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        // Posting runs the runnable on the handler's thread after this callback returns, not
        // inside it.
        activity.handler.post(activity.loadRunnable);
    }

    @Override
    public void onSuccess() {
        activity.errorLayout.setVisibility(View.GONE);
        activity.emojiImage.setVisibility(View.VISIBLE);
        activity.retryView.setVisibility(View.GONE);
    }
}

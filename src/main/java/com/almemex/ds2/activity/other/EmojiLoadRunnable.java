/*
 * Loads activity.emojiUrl into activity.emojiImage through ImageLoader, and activity.loadCallback
 * receives the outcome. All three are read when the runnable runs, not when it is built.
 */
package com.almemex.ds2.activity.other;

import com.almemex.ds2.util.ImageLoader;

class EmojiLoadRunnable implements Runnable {

    final EmojiDetailsActivity activity;

    EmojiLoadRunnable(EmojiDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageLoader.loadUrlWithSize(activity.emojiUrl, activity.emojiImage, activity.loadCallback);
    }
}

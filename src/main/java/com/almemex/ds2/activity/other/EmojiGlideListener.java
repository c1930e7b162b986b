/*
 * Switches the emoji detail screen between the image and the error-plus-retry views, depending on
 * the outcome of a Glide bitmap request.
 */
package com.almemex.ds2.activity.other;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class EmojiGlideListener implements RequestListener<String, Bitmap> {

    final EmojiDetailsActivity activity;

    EmojiGlideListener(EmojiDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target,
                               boolean isFirstResource) {
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.emojiImage.setVisibility(View.GONE);
        activity.retryView.setVisibility(View.VISIBLE);
        // Returning false lets Glide carry on with its default failure handling on the target,
        // such as showing an error placeholder.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        activity.errorLayout.setVisibility(View.GONE);
        activity.emojiImage.setVisibility(View.VISIBLE);
        activity.retryView.setVisibility(View.GONE);
        // Returning false lets Glide put the bitmap into the target itself; returning true would
        // mean this listener had set it.
        return false;
    }
}

/*
 * Glide request listener for string models decoded to bitmaps, holding a UserFragment2 reference.
 * Both callbacks return false, which tells Glide the event was not handled, so Glide still applies
 * the loaded bitmap or its own error handling to the target.
 */
package com.almemex.ds2.activity.fragment.model;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<String, Bitmap> {
    public ImageLoadListener(UserFragment2 fragment2) {
        this.fragment = fragment2;
    }

    final UserFragment2 fragment;

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target,
                     boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}

/*
 * Receives the launch image from Glide and tells WellComeActivity how the load ended. A loaded
 * image calls onLaunchImageReady without using the bitmap itself. A failed load logs a debug line
 * and calls goToMain instead, so startup still moves on.
 */
package com.almemex.ds2.activity.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.almemex.ds2.util.Logger;

class LaunchImageTarget extends SimpleTarget<Bitmap> {
    final WellComeActivity activity;

    LaunchImageTarget(WellComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        this.activity.onLaunchImageReady();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        Logger.debug("WellComeActivity", "download onLoadingFailed goToMain");
        this.activity.goToMain();
    }
}

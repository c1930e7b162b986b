/*
 * Animation listener that sets the progress bar of the handler's activity to GONE when the
 * animation it is attached to ends; the start and repeat callbacks do nothing.
 */
package com.almemex.ds2.activity.other;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the web page's progress bar once its fade-out animation has ended.
 */
class ProgressHideAnimationListener implements Animation.AnimationListener {

    final WebProgressHandler handler;

    ProgressHideAnimationListener(WebProgressHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The bar is reached through the handler's activity field, so that activity's progressBar
        // must be set before the animation ends.
        handler.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

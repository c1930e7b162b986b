/*
 * Waits through global layout passes until the owner's header view reports a non-zero height, then
 * unregisters itself and passes that height to the owner's applyHeight, so the sizing happens
 * once.
 */
package com.almemex.ds2.views.header;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

     final HeaderLayout owner;

    HeaderLayoutListener(HeaderLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        int height = owner.headerView.getHeight();

        // Passes with zero height are ignored, and the listener stays registered for the next
        // pass.
        if (height > 0) {
            owner.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            owner.applyHeight(height);
        }
    }

}

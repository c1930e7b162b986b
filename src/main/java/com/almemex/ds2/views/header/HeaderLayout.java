/*
 * Shared state and sizing for header layouts. measureHeight reads the header's height. If layout
 * has not happened yet, it waits through a HeaderLayoutListener, which calls applyHeight once the
 * height is non-zero. applyHeight writes that height into the spacer and the header, recomputes
 * scrollDelta as configured height minus measured height, and binds the behavior again with the
 * new values.
 */
package com.almemex.ds2.views.header;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public abstract class HeaderLayout {

    protected Context context;

    protected View headerView;
    protected View spacerView;

    protected int scrollDelta;
    protected int headerHeight;
    protected int currentHeight;

    protected HeaderBehavior behavior;

    /**
     * Measure header self
     */
    protected void measureHeight() {
        int height = headerView.getHeight();
        // A height of 0 means the header has not been laid out yet, so sizing waits for a global
        // layout pass.
        if (height == 0) {
            ViewTreeObserver observer = headerView.getViewTreeObserver();
            HeaderLayoutListener listener = new HeaderLayoutListener(this);
            observer.addOnGlobalLayoutListener(listener);
        } else {
            applyHeight(height);
        }
    }

    protected void applyHeight(int height) {
        currentHeight = height;

        // Layouts without a spacer only resize the header view itself.
        if (spacerView != null) {
            ViewGroup.LayoutParams layoutParams = spacerView.getLayoutParams();
            layoutParams.height = currentHeight;
            spacerView.setLayoutParams(layoutParams);
        }

        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        layoutParams.height = currentHeight;
        headerView.setLayoutParams(layoutParams);

        updateDelta();
        bindBehavior();
    }

    private void updateDelta() {
        // Example: headerHeight 100 and currentHeight 300 give scrollDelta -200, the highest
        // upward translation TranslateBehavior allows.
        scrollDelta = headerHeight - currentHeight;
    }

    protected void bindBehavior() {

        behavior.bind(headerView,
                headerHeight,
                currentHeight,
                scrollDelta);
    }

    /**
     * Only the stored delta changes here. The behavior sees the new delta at its next bind.
     */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;

        updateDelta();
    }
}

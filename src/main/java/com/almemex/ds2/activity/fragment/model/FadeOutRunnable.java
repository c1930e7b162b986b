/*
 * Posted by WalfareFragment.flashView, it fades the given view to transparent over 500 ms and
 * clears the fragment's promptView, so the next flash starts fresh.
 */
package com.almemex.ds2.activity.fragment.model;

import android.view.View;

class FadeOutRunnable implements Runnable {
    public FadeOutRunnable(WalfareFragment walfareFragment, View view) {
        this.fragment = walfareFragment;
        this.view = view;
    }

    final WalfareFragment fragment;

    final View view;

    @Override
    public void run() {
        view.animate().alpha(0f).setDuration(500).start();
        fragment.promptView = null;
    }
}

/*
 * Tells the refresh view that the list is never at its bottom, so a bottom load-more never starts.
 */
package com.almemex.ds2.activity.fragment.model;

class BottomLoadChecker implements com.andview.refreshview.listener.OnBottomLoadMoreTime {
    public BottomLoadChecker(WalfareFragment walfareFragment) {
        this.fragment = walfareFragment;
    }

    final WalfareFragment fragment;

    @Override
    public boolean isBottom() {
        return false;
    }
}

/*
 * Tracks for TopRefreshChecker whether the app bar is fully expanded. An offset of 0 marks it
 * expanded, and any negative offset, as the bar scrolls up and collapses, marks it not expanded.
 */
package com.almemex.ds2.activity.fragment.model;

import android.support.design.widget.AppBarLayout;

class WalfareAppBarListener implements AppBarLayout.OnOffsetChangedListener {
    public WalfareAppBarListener(WalfareFragment walfareFragment) {
        this.fragment = walfareFragment;
    }

    final WalfareFragment fragment;

    @Override
    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        if (verticalOffset >= 0) {
            fragment.appBarExpanded = true;
        }
        else {
            fragment.appBarExpanded = false;
        }
    }
}

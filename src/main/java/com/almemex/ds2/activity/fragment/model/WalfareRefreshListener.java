/*
 * Connects pull-to-refresh to WalfareFragment. onRefresh clears the category pages so the next
 * showCategories rebuilds every one, then starts all three requests. Load-more, release and
 * header-move events are ignored.
 */
package com.almemex.ds2.activity.fragment.model;

import com.andview.refreshview.XRefreshView;

class WalfareRefreshListener implements XRefreshView.XRefreshViewListener {
    public WalfareRefreshListener(WalfareFragment walfareFragment) {
        this.fragment = walfareFragment;
    }

    final WalfareFragment fragment;

    @Override
    public void onRefresh() {
        fragment.categoryFragments.clear();
        fragment.refreshAll();
    }

    @Override
    public void onLoadMore(boolean isVisible) {
    }

    @Override
    public void onRelease(float moveScope) {
    }

    @Override
    public void onHeaderMove(double released, int scale) {
    }

}

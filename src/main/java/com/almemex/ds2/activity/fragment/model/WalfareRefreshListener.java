package com.almemex.ds2.activity.fragment.model;

import com.andview.refreshview.XRefreshView;

/**
 * On refresh, pages are cleared first so showCategories builds a new fragment for every category.
 * The other callbacks are intentionally empty.
 */
class WalfareRefreshListener implements XRefreshView.b_2 {
    public WalfareRefreshListener(WalfareFragment walfareFragment) {
        this.fragment = walfareFragment;
    }

    final WalfareFragment fragment;

    @Override
    public void a() {
        fragment.categoryFragments.clear();
        fragment.refreshAll();
    }

    @Override
    public void a(boolean isVisible) {
    }

    @Override
    public void a(float moveScope) {
    }

    @Override
    public void a(double released, int scale) {
    }

}

/*
 * Decides whether pull-to-refresh may start. It allows it only while the app bar is fully expanded
 * and the intercept layout reports that its top can refresh, and it also stores the answer in
 * canRefreshTop.
 */
package com.almemex.ds2.activity.fragment.model;

class TopRefreshChecker implements com.andview.refreshview.listener.OnTopRefreshTime {
    public TopRefreshChecker(WalfareFragment walfareFragment) {
        this.fragment = walfareFragment;
    }

    final WalfareFragment fragment;

    @Override
    public boolean isTop() {
        if (fragment.appBarExpanded) {
            fragment.canRefreshTop = fragment.interceptLayout.isTopCanRefresh;
        }
        else {
            fragment.canRefreshTop = false;
        }
        return fragment.canRefreshTop;
    }
}

/*
 * Bridges the header list's first-refresh event to requestFirstPage, so a first pull reloads the
 * header page and then the list.
 */
package com.almemex.ds2.activity.fragment.model.list;

import com.almemex.ds2.views.xlist.MyHeaderXListView2;

class PullRefreshListener implements MyHeaderXListView2.ListRefreshListener {

    final WonderfulTopicFragment fragment;

    PullRefreshListener(WonderfulTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstRefresh() {
        fragment.requestFirstPage();
    }

}

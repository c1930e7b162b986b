/*
 * Runs on the first refresh of AuthorFragment's list: it requests the top brands, which chain into
 * the brand list, and redraws the adapter with the current items at once.
 */
package com.almemex.ds2.activity.fragment.model.list;

import com.almemex.ds2.views.xlist.MyHeaderXListView2;

class AuthorRefreshListener implements MyHeaderXListView2.ListRefreshListener {
    final AuthorFragment fragment;

    AuthorRefreshListener(AuthorFragment authorFragment) {
        this.fragment = authorFragment;
    }

    @Override
    public void onFirstRefresh() {
        this.fragment.requestTopBrands();
        this.fragment.adapter.notifyDataSetChanged();
    }
}

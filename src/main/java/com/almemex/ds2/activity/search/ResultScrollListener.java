/*
 * Watches scrolling of the search result list. Any change of scroll state turns off impression
 * reporting in the result adapter, and each scroll event is passed on to the activity's
 * handleScroll.
 */
package com.almemex.ds2.activity.search;

import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;

import com.almemex.ds2.adapter.SearchResultAdapter;

class ResultScrollListener implements AbsListView.OnScrollListener {

        final SearchResultActivity activity;

        ResultScrollListener(SearchResultActivity searchResultActivity) {
            this.activity = searchResultActivity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The casts expect the list's adapter to be a HeaderViewListAdapter that wraps a
            // SearchResultAdapter. A list with no adapter yet is skipped.
            if (activity.resultListView.getAdapter() != null) {
                ((SearchResultAdapter) ((HeaderViewListAdapter) activity.resultListView.getAdapter()).getWrappedAdapter()).reportImpression = false;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            try {
                // The activity computes any paging or header behaviour from these values. The list
                // supplies them on every scroll frame.
                activity.handleScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            } catch (Exception e) {

            }
        }
    }

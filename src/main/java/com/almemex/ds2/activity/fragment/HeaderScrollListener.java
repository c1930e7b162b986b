/*
 * Turns the list's scroll position into scrollOffset, which is how far the content has moved up,
 * capped at headerHeight. When that is less than headerHeight, it animates the header and tab back
 * to 0. Child 0 is assumed to be the header row.
 */
package com.almemex.ds2.activity.fragment;

import android.widget.AbsListView;

/**
 * header滑动时的监听滑动监听器
 *
 */
class HeaderScrollListener implements AbsListView.OnScrollListener {
    /** 所属的Fragment */
    final HeaderScrollFragment owner;

    HeaderScrollListener(HeaderScrollFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING :
                break;
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Two children are required because listTop is read from child 1.
        if (owner.headerList != null && owner.headerList.getChildAt(0) != null && owner.headerList.getChildAt(1) != null) {
            owner.listTop = owner.headerList.getChildAt(1).getTop();
            // Example with headerHeight 200: first visible item 1 with child 1 at top 80 gives -80
            // + 200 = 120, which is below 200, so both views slide back. From item 2 onward the
            // offset is pinned at 200 and nothing moves here.
            if (firstVisibleItem == 0) {
                owner.scrollOffset = -owner.listTop;
            } else if (firstVisibleItem == 1) {
                owner.scrollOffset = -owner.listTop + owner.headerHeight;
            } else {
                owner.scrollOffset = owner.headerHeight;
            }
            if(owner.scrollOffset < owner.headerHeight) {
                owner.headerView.animate().translationY(0).setDuration(300).start();
                owner.tabView.animate().translationY(0).setDuration(300).start();
            }
        }
    }
}

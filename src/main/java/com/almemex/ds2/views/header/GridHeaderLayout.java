/*
 * Keeps a header view in step with a HeaderGridView's scrolling. The constructor adds an
 * invisible, zero-height spacer as a grid header, sizes the spacer and the header to the header's
 * measured height (now or after layout), binds the behavior and installs its own scroll listener.
 * Each scroll event turns the grid position into a pixel offset, negates it and passes it to
 * HeaderBehavior.onOffsetChanged, then forwards the event to any listener given through
 * setScrollListener. Other code must use setScrollListener, because this class takes the grid's
 * own listener slot.
 */
package com.almemex.ds2.views.header;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.almemex.ds2.views.HeaderGridView;

public class GridHeaderLayout extends HeaderLayout {

    private final HeaderGridView gridView;
    private AbsListView.OnScrollListener scrollListener;

    GridHeaderLayout(
            Context context,
            HeaderGridView gridView,
            View headerView,
            int headerHeight,
            HeaderBehavior behavior) {

        this.context = context;
        this.gridView = gridView;

        this.headerView = headerView;
        this.headerHeight = headerHeight;

        this.behavior = behavior;

        // The spacer must exist before measureHeight, so that applyHeight can size it.
        // bindBehavior may run here while currentHeight is still 0; applyHeight binds again once
        // the height is known.
        init();
    }

    private void init() {
        addSpacerView();
        measureHeight();
        bindBehavior();

        attachScrollListener();
    }

    /**
     * Adds an invisible grid header that reserves the space under the header view.
     */
    protected void addSpacerView() {
        spacerView = new View(context);
        spacerView.setVisibility(View.INVISIBLE);
        // The spacer starts at height 0 until applyHeight sets the header's height. Being
        // invisible, it reserves space without drawing anything.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                0);
        spacerView.setLayoutParams(layoutParams);
        gridView.addHeaderView(spacerView);
    }

    private void attachScrollListener() {
        ScrollListener listener = new ScrollListener();
        gridView.setOnScrollListener(listener);
    }

    public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private class ScrollListener implements AbsListView.OnScrollListener {

        private int lastOffset;

        ScrollListener() {
            this.lastOffset = 0;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The offset is negated, so scrolling the content up gives a negative value, which
            // TranslateBehavior uses to move the header up.
            lastOffset = -computeScrollOffset();

            behavior.onOffsetChanged(lastOffset);

            if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        private int computeScrollOffset() {
            int offset = 0;

            View child = gridView.getChildAt(0);
            // With no children, such as an empty grid, the offset is 0.
            if (child == null) {
                return offset;
            }

            int firstPosition = gridView.getFirstVisiblePosition();
            int skippedChildrenHeight = 0;

            int firstChildTop = child.getTop();

            if (firstPosition >= 1) {
                skippedChildrenHeight = currentHeight;
            }

            // Example: currentHeight 300, first position 3, child top -50 and child height 200
            // give 300 + 50 + 600 = 950. At position 0 with top -120, the offset is just 120.
            offset = skippedChildrenHeight - firstChildTop + (firstPosition * child.getHeight());
            return offset;
        }
    }
}

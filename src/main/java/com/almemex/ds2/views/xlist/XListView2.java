package com.almemex.ds2.views.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.util.ViewUtils;

/**
 * ListView with pull-down refresh and a footer for load more. The header row (position 0, so item
 * positions are one more than their index) grows while pulled at the top and refreshes when let go
 * beyond its full height. The footer shows "more" (tap it, or scroll to the last row), the loading
 * state, an end row (setEndState) and a retry row (setRelaodState, a tap calls onRetry). With
 * setCanPreLoad(true) the next page is asked for while the user scrolls near the end. The owner ends
 * each with stopRefresh / stopLoadMore.
 */
public class XListView2 extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    public interface ListViewListener {
        void onRefresh();

        void onLoadMore();

        /** The retry row was tapped after a failed page. */
        void onRetry();
    }

    /**
     * Pre-load starts when this few rows are left below the visible ones.
     */
    private static final int PRELOAD_ROWS = 3;

    protected ListViewListener listViewListener;
    private AbsListView.OnScrollListener scrollListener;

    private final PullRefreshHeader header;
    private final int refreshHeight;

    protected LinearLayout footerLayout;
    private TextView footerText;
    private TextView endText;
    private TextView reloadText;

    private boolean pullLoadEnable = false;
    private boolean canPreLoad = false;
    private boolean loading;
    private int scrollState = SCROLL_STATE_IDLE;

    public XListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = ViewUtils.dpToPx(context, 50.0f);

        header = new PullRefreshHeader(context, R.string.xlist_refreshing, new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
        addHeaderView(header.getView(), null, false);

        footerLayout = new LinearLayout(context);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerText = footerRow(context, R.string.xlist_footer_normal);
        endText = footerRow(context, R.string.xlist_footer_end);
        reloadText = footerRow(context, R.string.xlist_footer_retry);
        addFooterView(footerLayout, null, false);

        super.setOnScrollListener(this);
    }

    private TextView footerRow(Context context, int text) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setText(text);
        row.setOnClickListener(this);
        row.setVisibility(View.GONE);
        footerLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshHeight));
        return row;
    }

    public void setXListViewListener(ListViewListener listener) {
        this.listViewListener = listener;
    }

    /**
     * The list's own scrolling is watched here; the given listener is told every call after that.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        header.setEnabled(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (!enable) {
            loading = false;
        }
        updateFooter();
    }

    /** Shows (View.VISIBLE) or hides the "no more" row. */
    public void setEndState(int visibility) {
        endText.setVisibility(visibility);
        updateFooter();
    }

    /** Shows (View.VISIBLE) or hides the retry row. */
    public void setRelaodState(int visibility) {
        reloadText.setVisibility(visibility);
        updateFooter();
    }

    public void setCanPreLoad(boolean canPreLoad) {
        this.canPreLoad = canPreLoad;
    }

    public void stopRefresh() {
        header.stopRefresh();
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            updateFooter();
        }
    }

    /**
     * The "more" row shows while load more is on and neither the end nor the retry row is shown.
     */
    private void updateFooter() {
        boolean more = pullLoadEnable && endText.getVisibility() != View.VISIBLE && reloadText.getVisibility() != View.VISIBLE;
        footerText.setVisibility(more || loading ? View.VISIBLE : View.GONE);
        footerText.setText(loading ? R.string.xlist_loading : R.string.xlist_footer_normal);
    }

    /** A pull-down was let go beyond the header's height. */
    protected void refresh() {
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    private boolean beginLoading() {
        if (!pullLoadEnable || loading || header.isRefreshing() || footerText.getVisibility() != View.VISIBLE) {
            return false;
        }
        loading = true;
        updateFooter();
        return true;
    }

    private void startLoadMore() {
        if (beginLoading() && listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    /** Scrolling came near the end with pre-load on. */
    protected void preLoad() {
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return header.onTouchEvent(ev, getFirstVisiblePosition() == 0) || super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (canPreLoad && scrollState != SCROLL_STATE_IDLE
                && firstVisibleItem + visibleItemCount >= totalItemCount - PRELOAD_ROWS && beginLoading()) {
            preLoad();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == reloadText) {
            reloadText.setVisibility(View.GONE);
            loading = true;
            updateFooter();
            if (listViewListener != null) {
                listViewListener.onRetry();
            }
        } else if (v == footerText) {
            startLoadMore();
        }
    }
}

/*
 * An ExpandableListView that adds a PullRefreshHeader as its first header and a tappable footer
 * text as its footer, and listens to its own scrolling. Touch events go to the header first, which
 * uses a move only while the first row is shown. A refresh it starts calls
 * listViewListener.onRefresh. Load more starts from a tap on the footer, or from scrolling that
 * comes to rest with the last row shown. It is refused while disabled, already loading or
 * refreshing. loading stays set until stopLoadMore or until load more is disabled.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.util.ViewUtils;
import com.almemex.ds2.views.xlist.PullRefreshHeader;

/**
 * ExpandableListView with pull-down refresh (a header that grows while pulled at the top and
 * refreshes when let go beyond its full height) and load more (a footer to tap, or scrolling to the
 * last row). The listener is told onRefresh / onLoadMore; the owner ends each with stopRefresh /
 * stopLoadMore.
 */
public class XListGroupView extends ExpandableListView implements AbsListView.OnScrollListener, View.OnClickListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listViewListener;

    private final PullRefreshHeader header;
    /**
     * 50 dp; used as the footer row's height.
     */
    private final int refreshHeight;

    private TextView footerText;

    /**
     * Load more is off until setPullLoadEnable(true), and the footer text stays GONE until then.
     */
    private boolean pullLoadEnable = false;
    private boolean loading;

    public XListGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = ViewUtils.dpToPx(context, 50.0f);

        header = new PullRefreshHeader(context, R.string.xgroup_loading, new Runnable() {
            @Override
            public void run() {
                if (listViewListener != null) {
                    listViewListener.onRefresh();
                }
            }
        });
        // Not selectable. Added in the constructor, so it comes before any header added later and
        // sits at position 0.
        addHeaderView(header.getView(), null, false);

        LinearLayout footerLayout = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setText(R.string.xgroup_footer_normal);
        footerText.setOnClickListener(this);
        footerText.setVisibility(View.GONE);
        footerLayout.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshHeight));
        // The footer row stays in the list; only the text inside it is shown or hidden.
        addFooterView(footerLayout, null, false);

        // The list listens to its own scrolling. A listener set later through setOnScrollListener
        // replaces this one, and load more on scrolling then stops.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        header.setEnabled(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            footerText.setVisibility(View.VISIBLE);
            // Shows the loading text if a load is still running when this is called again while
            // enabled.
            footerText.setText(loading ? R.string.xgroup_loading : R.string.xgroup_footer_normal);
        } else {
            // Disabling clears a running load's state, so a later stopLoadMore does nothing and a
            // new load can start once load more is enabled again.
            loading = false;
            footerText.setVisibility(View.GONE);
        }
    }

    public void stopRefresh() {
        header.stopRefresh();
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerText.setText(R.string.xgroup_footer_normal);
        }
    }

    private void startLoadMore() {
        // Allows one load at a time, and none while a pull refresh runs.
        if (!pullLoadEnable || loading || header.isRefreshing()) {
            return;
        }
        loading = true;
        footerText.setText(R.string.xgroup_loading);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The header sees every event. When it uses a move to pull, the list does not scroll with
        // that move. atTop means position 0, the header row itself, is at least partly shown.
        return header.onTouchEvent(ev, getFirstVisiblePosition() == 0) || super.onTouchEvent(ev);
    }

    /**
     * Inside a scroll view the height comes unbounded; the list then takes the height of all its
     * rows instead of one.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top
            // two bits hold the mode. AT_MOST with that size lets the list measure every row.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so getCount() - 1 is the footer. Load more
        // starts once scrolling stops with the footer in view.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onClick(View v) {
        // A tap on the footer text goes through the same checks as scrolling.
        startLoadMore();
    }
}

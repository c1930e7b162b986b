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

    /**
     * A pull moves the header by the finger's way divided by this.
     */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener listViewListener;

    private LinearLayout headerLayout;
    private TextView headerText;
    private int headerHeight;
    private final int refreshHeight;

    private TextView footerText;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;

    public XListGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = ViewUtils.dpToPx(context, 50.0f);

        headerLayout = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setText(R.string.xgroup_header_normal);
        headerLayout.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshHeight));
        headerLayout.setGravity(Gravity.BOTTOM);
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerLayout, null, false);

        LinearLayout footerLayout = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setText(R.string.xgroup_footer_normal);
        footerText.setOnClickListener(this);
        footerText.setVisibility(View.GONE);
        footerLayout.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshHeight));
        addFooterView(footerLayout, null, false);

        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            footerText.setVisibility(View.VISIBLE);
            footerText.setText(loading ? R.string.xgroup_loading : R.string.xgroup_footer_normal);
        } else {
            loading = false;
            footerText.setVisibility(View.GONE);
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerText.setText(R.string.xgroup_footer_normal);
        }
    }

    private void setHeaderHeight(int height) {
        headerHeight = Math.max(0, height);
        if (!refreshing) {
            headerText.setText(headerHeight >= refreshHeight ? R.string.xgroup_header_ready : R.string.xgroup_header_normal);
        }
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerLayout.getLayoutParams();
        params.height = headerHeight;
        headerLayout.setLayoutParams(params);
    }

    private void startRefresh() {
        refreshing = true;
        headerText.setText(R.string.xgroup_loading);
        setHeaderHeight(refreshHeight);
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading || refreshing) {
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
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || deltaY > 0)) {
                    setHeaderHeight(headerHeight + (int) (deltaY / PULL_RATIO));
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnable && !refreshing && headerHeight > 0) {
                    if (headerHeight >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Inside a scroll view the height comes unbounded; the list then takes the height of all its
     * rows instead of one.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onClick(View v) {
        startLoadMore();
    }
}

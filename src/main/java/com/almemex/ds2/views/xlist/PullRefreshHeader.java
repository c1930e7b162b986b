package com.almemex.ds2.views.xlist;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.util.ViewUtils;

/**
 * The pull-down header of a list (XListView2, XListGroupView): a row that grows while pulled at the
 * top and starts a refresh when let go beyond its full height. The list measures its rows
 * unbounded, so the shown height is set on an inner layout. The list adds getView() as its first
 * header and hands its touch events to onTouchEvent.
 */
public class PullRefreshHeader {
    /**
     * A pull moves the header by the finger's way divided by this.
     */
    private static final float PULL_RATIO = 1.8f;

    private final LinearLayout headerRow;
    private final LinearLayout headerLayout;
    private final TextView headerText;
    private final int refreshHeight;
    private final int refreshingText;
    private final Runnable refreshAction;
    private int headerHeight;
    private boolean enabled = true;
    private boolean refreshing;
    private float lastY = -1;

    /**
     * @param refreshingText the text shown while refreshing
     * @param refreshAction  what a refresh does
     */
    public PullRefreshHeader(Context context, int refreshingText, Runnable refreshAction) {
        this.refreshingText = refreshingText;
        this.refreshAction = refreshAction;
        refreshHeight = ViewUtils.dpToPx(context, 50.0f);
        headerRow = new LinearLayout(context);
        headerLayout = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setText(R.string.xlist_header_normal);
        headerLayout.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshHeight));
        headerLayout.setGravity(Gravity.BOTTOM);
        headerRow.addView(headerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
    }

    public View getView() {
        return headerRow;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    /**
     * Follows a touch event of the list; true when a move pulled the header (the list then takes
     * that event no further).
     *
     * @param atTop whether the list shows its first row
     */
    public boolean onTouchEvent(MotionEvent ev, boolean atTop) {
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
                if (enabled && !refreshing && atTop && (headerHeight > 0 || deltaY > 0)) {
                    setHeaderHeight(headerHeight + (int) (deltaY / PULL_RATIO));
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (enabled && !refreshing && headerHeight > 0) {
                    if (headerHeight >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return false;
    }

    private void setHeaderHeight(int height) {
        headerHeight = Math.max(0, height);
        if (!refreshing) {
            headerText.setText(headerHeight >= refreshHeight ? R.string.xlist_header_ready : R.string.xlist_header_normal);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
        params.height = headerHeight;
        headerLayout.setLayoutParams(params);
    }

    private void startRefresh() {
        refreshing = true;
        headerText.setText(refreshingText);
        setHeaderHeight(refreshHeight);
        refreshAction.run();
    }
}

/* Stand-in for XRefreshView (com.andview.refreshview, not served by any registry here): a small
 * working pull-to-refresh container with the members the app calls. */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.listener.OnBottomLoadMoreTime;
import com.andview.refreshview.listener.OnTopRefreshTime;

/**
 * A vertical container whose first child is the header set by setCustomHeaderView (height 0 until
 * pulled) and whose other child is the content. Pulling down while the content is at its top
 * shows the header; releasing it past its full height starts a refresh, which stays until
 * stopRefresh. Pulling up while the content is at its bottom asks the listener to load more.
 */
public class XRefreshView extends LinearLayout {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;
    /** Finger distance per pixel of header, so the header follows the finger at about half speed. */
    private static final float OFFSET_RATIO = 1.8f;

    private View headerView;
    private IHeaderCallBack headerCallBack;
    private int headerHeight;
    private int offset;
    private int state = STATE_NORMAL;
    private XRefreshViewListener listener;
    private OnTopRefreshTime topRefreshTime;
    private OnBottomLoadMoreTime bottomLoadMoreTime;
    private boolean autoRefresh = false;
    private boolean autoLoadMore = true;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean pulling;
    private boolean loadMoreAsked;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /** Passed to onLoadMore as isSilence: true loads without showing anything. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setOnTopRefreshTime(OnTopRefreshTime topRefreshTime) {
        this.topRefreshTime = topRefreshTime;
    }

    public void setOnBottomLoadMoreTime(OnBottomLoadMoreTime bottomLoadMoreTime) {
        this.bottomLoadMoreTime = bottomLoadMoreTime;
    }

    /** The header becomes the first child; one that implements IHeaderCallBack is told each state. */
    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        headerCallBack = header instanceof IHeaderCallBack ? (IHeaderCallBack) header : null;
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        if (headerHeight <= 0) {
            headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        }
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        offset = 0;
        if (headerCallBack != null) {
            headerCallBack.onStateNormal();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    /** Shows the header in its refreshing state and calls onRefresh; does nothing while refreshing. */
    public void startRefresh() {
        if (state == STATE_REFRESHING) {
            return;
        }
        state = STATE_REFRESHING;
        moveHeader(headerHeight, 0);
        if (headerCallBack != null) {
            headerCallBack.onStateRefreshing();
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** Ends a refresh: the header shows its finished state and closes. */
    public void stopRefresh() {
        if (headerCallBack != null) {
            headerCallBack.onStateFinish();
            headerCallBack.setRefreshTime(System.currentTimeMillis());
        }
        state = STATE_NORMAL;
        moveHeader(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                pulling = false;
                loadMoreAsked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return checkPull(ev);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                pulling = false;
                loadMoreAsked = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !checkPull(ev)) {
                    return true;
                }
                int delta = (int) ((ev.getY() - lastY) / OFFSET_RATIO);
                lastY = ev.getY();
                if (state != STATE_REFRESHING) {
                    moveHeader(offset + delta, delta);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (listener != null) {
                        listener.onRelease(offset);
                    }
                    if (state == STATE_READY) {
                        startRefresh();
                    } else if (state != STATE_REFRESHING) {
                        moveHeader(0, 0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** True once a move goes down past the touch slop at the top; a move up at the bottom loads more. */
    private boolean checkPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (!pulling && headerView != null && state != STATE_REFRESHING && dy > touchSlop && isTop()) {
            pulling = true;
            lastY = ev.getY();
        } else if (!loadMoreAsked && dy < -touchSlop && isBottom()) {
            loadMoreAsked = true;
            if (listener != null) {
                listener.onLoadMore(autoLoadMore);
            }
        }
        return pulling;
    }

    private boolean isTop() {
        if (topRefreshTime != null) {
            return topRefreshTime.isTop();
        }
        View content = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean isBottom() {
        return bottomLoadMoreTime != null && bottomLoadMoreTime.isBottom();
    }

    private void moveHeader(int newOffset, int delta) {
        if (headerView == null) {
            return;
        }
        offset = Math.max(0, newOffset);
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.height = offset;
        headerView.setLayoutParams(lp);
        double percent = offset / (double) headerHeight;
        if (headerCallBack != null) {
            headerCallBack.onHeaderMove(percent, offset, delta);
        }
        if (listener != null) {
            listener.onHeaderMove(percent, offset);
        }
        if (state != STATE_REFRESHING) {
            int newState = offset >= headerHeight ? STATE_READY : STATE_NORMAL;
            if (newState != state && headerCallBack != null) {
                if (newState == STATE_READY) {
                    headerCallBack.onStateReady();
                } else {
                    headerCallBack.onStateNormal();
                }
            }
            state = newState;
        }
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}

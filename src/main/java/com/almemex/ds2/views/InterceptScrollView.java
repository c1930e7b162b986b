/*
 * Scrolls a title, an indicator and a pager held in one child, and stops once the title has
 * scrolled out, so the indicator stays at the top and the pager fills the rest. dispatchTouchEvent
 * compares each move with its ACTION_DOWN position to set STATUS. onInterceptTouchEvent reads
 * STATUS to keep or release move events, and onScrollChanged pins the offset at titleHeight.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.almemex.ds2.util.DeviceInfo;

public class InterceptScrollView extends ScrollView {
    private int startY = 0;
    private final static int DOWN = 1;
    private final static int UP = 2;
    /**
     * DOWN lets this view claim move events and scroll itself; UP leaves them to the children.
     */
    private int STATUS = DOWN;
    private boolean isFirstItem = true;
    int titleHeight;
    int indicatorHeight;
    View title;
    View indicator;
    View viewpager;
    private MotionEvent event = null;
    boolean orientation = true;
    int height;

    /**
     * Starts at -1, so every disY > 10 test is false until a move has been seen.
     */
    private int disY = -1;


    public boolean isOrientation() {
        return orientation;
    }

    public void setOrientation(boolean orientation) {
        this.orientation = orientation;
    }


    public boolean isFirstItem() {
        return isFirstItem;
    }

    public void setIsFirstItem(boolean isFirstItem) {
        this.isFirstItem = isFirstItem;
    }

    public InterceptScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InterceptScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptScrollView(Context context) {
        this(context,null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires child 0 to be a ViewGroup with at least three children, in the order title,
        // indicator, pager.
        title = ((ViewGroup) getChildAt(0)).getChildAt(0);
        indicator =  ((ViewGroup) getChildAt(0)).getChildAt(1);
        viewpager =  ((ViewGroup) getChildAt(0)).getChildAt(2);
        // This value holds only until flushTitleHeight runs: a 1080 px wide screen gives 432. The
        // indicator has not been laid out yet, so its height here is usually 0.
        titleHeight = (int) (DeviceInfo.getScreenWidth(getContext())/2.5);
        indicatorHeight = indicator.getHeight();
    }

    public void flushTitleHeight(){
        if (title != null && indicator != null && viewpager != null){
            // Posting delays the reads until after pending layout, so getHeight returns laid-out
            // sizes. The no-argument Handler needs a looper on the calling thread.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    titleHeight = title.getHeight();
                    indicatorHeight = indicator.getHeight();
                    if (orientation){
                        viewpager.getLayoutParams().height = height - indicatorHeight;
                    }
                }
            });
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        if (viewpager != null && orientation){
            // Pager plus indicator then fill exactly one viewport, which is what shows when the
            // offset is pinned at titleHeight.
            viewpager.getLayoutParams().height = height - indicatorHeight;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        if (ev != null) {

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isIntercept = super.onInterceptTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_UP:
                    isIntercept = super.onInterceptTouchEvent(ev);
                    break;
                default:
                    //只有外层处理状态时才拦截
                    if (STATUS == DOWN) {
                        isIntercept = super.onInterceptTouchEvent(ev);
                    }
                    break;
            }
        }
        return isIntercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        event = ev;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                disY = (int) ev.getY() - startY;
                //根据滑动距离和当前滚动位置决定处理状态
                if (getScrollY() <= 0 && disY > 10) {
                    STATUS = UP;
                    return super.dispatchTouchEvent(ev);
                }
                // && binds tighter than ||, so this reads (downward drag over 10 px on the first
                // item while pinned) or (title still partly visible). With titleHeight 432,
                // scrollY 200 gives DOWN, and scrollY 432 with disY -30 gives UP.
                if (disY > 10 && isFirstItem && getScrollY()>=titleHeight || getScrollY()<titleHeight) {
                    STATUS = DOWN;
                } else {
                    STATUS = UP;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    //滚动超过标题高度时固定在标题高度处
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getScrollY() <= 0 && disY > 10 ) {
            STATUS = UP;
        }

        if (disY > 10 && isFirstItem && getScrollY()>=titleHeight || getScrollY()<titleHeight) {
            STATUS = DOWN;
        } else {
            STATUS = UP;
            // Clamps the offset at titleHeight. event is still null if no touch has been
            // dispatched, which onInterceptTouchEvent allows.
            scrollTo(0,titleHeight);
            onInterceptTouchEvent(event);
        }
    }

}

/*
 * ViewPager whose paging can be switched off. While noScroll is true, which is the default,
 * intercept and touch both return false without reaching LazyViewPager, so swipes go to the parent
 * and the page stays put until setNoScroll(false) is called.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LazyViewPagerForIntercept extends LazyViewPager {
    private boolean noScroll = true;

    public LazyViewPagerForIntercept(Context context) {
        super(context);
    }

    public LazyViewPagerForIntercept(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LazyViewPagerForIntercept(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll ? super.onTouchEvent(ev) : false;
    }

}

package com.almemex.ds2.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the tab pages. Pages load their data lazily: the hosts load a page when it is
 * selected (see the OnPageChangeListener users), not when the pager creates it.
 */
public class LazyViewPager extends ViewPager {

    /**
     * The page events this pager reports; set with setOnPageChangeListener.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LazyViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }
}

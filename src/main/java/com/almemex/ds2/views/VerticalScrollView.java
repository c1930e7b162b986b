/*
 * Scroll container that takes over a touch stream only when the usual ScrollView logic would and
 * the gesture moves more vertically than horizontally, so horizontal swipes stay with its
 * children. Each measure pass looks among the children of its content ViewGroup for a
 * LazyTabPageIndicator and an ImageCycleView. Each layout pass then reads the indicator's screen
 * position and the banner height, and logs when the indicator has reached this view's top.
 * Scrolling stores the new offset and requests a layout, which runs that check again.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.almemex.ds2.util.Logger;
import com.almemex.ds2.views.vpindicator.LazyTabPageIndicator;

public class VerticalScrollView extends ScrollView {
	private GestureDetector mGestureDetector;
	private Context context;

	public VerticalScrollView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		this.mGestureDetector = new GestureDetector(this.context,
				new YScrollDetector());
	}

	/**
	 * onScroll returns true when the step moved more vertically than horizontally; for example,
	 * distanceX 3 and distanceY 10 gives true.
	 */
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && short-circuits, so the detector only receives events that super has already
		// chosen to intercept.
		return super.onInterceptTouchEvent(ev)
				&& mGestureDetector.onTouchEvent(ev);
	}



    private ImageCycleView heightSpaceView;
    private LazyTabPageIndicator lazyTabPageIndicator;
    /**
     * Shared buffer for getLocationOnScreen results; index 1 holds the screen y.
     */
    int[] location = new int[2];
    int lazyTabPageIndicatorLocation = 0;
    int bannerHeight = 0;
    /**
     * Last vertical scroll offset passed to onScrollChanged.
     */
    int y = 0;

    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Expects the first child to be a ViewGroup; the scan runs before super.onMeasure, and
        // when several children match a type, the last one is kept.
        ViewGroup contentView = (ViewGroup) getChildAt(0);
        int count = contentView.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = contentView.getChildAt(i);
            if (v instanceof LazyTabPageIndicator) {
                lazyTabPageIndicator = (LazyTabPageIndicator) v;
            }
            if (v instanceof ImageCycleView) {
                heightSpaceView = (ImageCycleView) v;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
        if (lazyTabPageIndicator != null && heightSpaceView != null) {
            lazyTabPageIndicator.getLocationOnScreen(location);
            lazyTabPageIndicatorLocation = location[1];
            bannerHeight = heightSpaceView.getHeight();
        }
        // Compares the indicator's screen top with this view's; at or above it, the indicator
        // counts as pinned to the top, and the log shows the scroll offset minus this view's top
        // and the banner height.
        if (lazyTabPageIndicator != null && heightSpaceView != null) {
            getLocationOnScreen(location);
            int tIndicatorTop = location[1];
            lazyTabPageIndicator.getLocationOnScreen(location);
            if (location[1] <= tIndicatorTop) {
                Logger.info("texts", "top" + "   " + (y - tIndicatorTop - bannerHeight));
            }
        }

	}

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        y = t;
        // Requesting a layout on every scroll step keeps the indicator check in onLayout up to
        // date.
        requestLayout();
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		e.getAction();
		return super.dispatchTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {

		return super.onTouchEvent(e);
	}
	private OnMenuStateListener menuStateListener;

	public void setOnMenuStateListener(
			OnMenuStateListener OnMenuStateListener) {
		this.menuStateListener = OnMenuStateListener;
	}

	/**
	 * Callback taking MENU_OPEN (1) or MENU_CLOSE (0) as the state passed to onMenuState.
	 */
	public interface OnMenuStateListener {
		public static final int MENU_OPEN = 1;		 
		public static final int MENU_CLOSE = 0;

		void onMenuState(int state);
	}
	

}

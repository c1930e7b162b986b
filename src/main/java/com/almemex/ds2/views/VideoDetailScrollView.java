/*
 * A ScrollView that takes a gesture from its children once the finger has moved past the system
 * touch slop on both axes since the down event. Otherwise the decision is left to ScrollView.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class VideoDetailScrollView extends ScrollView {

	private int downX;
	private int downY;
	private int mTouchSlop;

	public VideoDetailScrollView(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public VideoDetailScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public VideoDetailScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {

		try {
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates are stored so that each move is measured from where the
				// touch started.
				downX = (int) e.getRawX();
				downY = (int) e.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Example with a slop of 8: a move of 10 in x and 20 in y is intercepted, but 20
				// in y alone falls through to super.
				int moveY = (int) e.getRawY();
				int moveX = (int) e.getRawX();
				// intercept when the drag exceeds the touch slop on both axes
				if (Math.abs(moveY - downY) > mTouchSlop
						&& Math.abs(moveX - downX) > mTouchSlop) {
					return true;
				}

				break;
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		return super.onInterceptTouchEvent(e);
	}
}

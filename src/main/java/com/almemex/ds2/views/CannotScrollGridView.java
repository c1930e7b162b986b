/*
 * GridView that cannot be scrolled by dragging: each ACTION_MOVE is reported as handled without
 * being dispatched, while down, up and other events pass through, so taps on items still work.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不能滚动的GridView
 */
public class CannotScrollGridView extends GridView {

	public CannotScrollGridView(Context context) {
		this(context, null);
	}

	public CannotScrollGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CannotScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {		
		return ev.getAction() == MotionEvent.ACTION_MOVE ?  true : super.dispatchTouchEvent(ev);
    }
}

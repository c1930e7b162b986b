package com.almemex.ds2.views.vpindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Tab row that VerticalScrollView looks for among its content's children, to read where it stands
 * on screen; nothing else uses it.
 */
public class LazyTabPageIndicator extends HorizontalScrollView {

	public LazyTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

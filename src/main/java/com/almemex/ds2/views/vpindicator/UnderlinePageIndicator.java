package com.almemex.ds2.views.vpindicator;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Underline of a pager indicator that can fade out: FadeStartRunnable starts fadeRunnable
 * (a FadeRunnable), which lowers paint's alpha by fadeStep while fadeEnabled is set.
 */
public class UnderlinePageIndicator extends View {

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	boolean fadeEnabled;
	int fadeStep;
	final Runnable fadeRunnable = new FadeRunnable(this);

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Swaps width and height when measuring and setting the frame, then rotates the canvas, so
 * ordinary horizontal text layout appears turned on its side. The reading direction is fixed at
 * construction from the gravity.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text view that draws its text rotated by 90 degrees.
 */

public class VerticalTextView extends TextView {
	final boolean topDown;

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Bottom vertical gravity selects bottom-up drawing and is replaced by TOP, keeping the
		// horizontal part; any other gravity draws top-down.
		int gravity = getGravity();
		if (Gravity.isVertical(gravity)
				&& (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
			setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
					| Gravity.TOP);
			topDown = false;
		} else
			topDown = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The text is measured with the specs exchanged, and the result is flipped so the parent
		// sees the rotated size.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		// Keeps the top-left corner but swaps the extents; for example, bounds 0,0,40,200 become a
		// frame 200 wide and 40 high for the text.
		return super.setFrame(l, t, l + (b - t), t + (r - l));
	}

	@Override
	public void draw(Canvas canvas) {
		// Top-down shifts right by getHeight and rotates clockwise; bottom-up shifts down by
		// getWidth and rotates counterclockwise.
		if (topDown) {
			canvas.translate(getHeight(), 0f);
			canvas.rotate(90f);
		} else {
			canvas.translate(0f, getWidth());
			canvas.rotate(-90f);
		}

		canvas.clipRect(0f, 0f, getWidth(), getHeight());
		super.draw(canvas);
	}
}

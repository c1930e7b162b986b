/*
 * TextView that draws its left compound drawable and its text as one block centred horizontally.
 * The constructors fix the left drawable's bounds at 50x50 px, and onDraw shifts the canvas before
 * the normal drawing.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class LeftDrawableTextView extends TextView {
    public LeftDrawableTextView(Context context) {
        super(context);
        initDrawableBounds();
    }

    public LeftDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawableBounds();
    }

    public LeftDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawableBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The translate must come before super.onDraw so that text and drawable are both drawn
        // shifted.
        centerDrawable(canvas);
        super.onDraw(canvas);
    }

    private void initDrawableBounds(){
        Drawable[] drawables = getCompoundDrawables();
        // Index 0 is the left drawable. When it is set, it is sized to 50x50 px.
        if (drawables[0] != null) {
            drawables[0].setBounds(0,0,50,50);
            setCompoundDrawables(drawables[0],drawables[1],drawables[2], drawables[3]);
        }
    }
    private void centerDrawable(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getBounds().width();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // The shift is half the free width. For example, width 300, text 100, drawable 50
                // and padding 10 give (300 - 160) / 2 = 70 px. The width is measured over the
                // whole text as one run, and a left drawable set after construction is not resized
                // by this class.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
    }
}

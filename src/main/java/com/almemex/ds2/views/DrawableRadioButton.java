package com.almemex.ds2.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.almemex.ds2.R;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.ViewUtils;

/**
 * This Class is a special RadioButton Class.
 * Supoort show tip dot in top-right corner of the drawable
 */
public class DrawableRadioButton extends RadioButton {

    /*
     * hide/show tip dot.
     */
    private boolean isShowDot = false;
    /*
     * RadioButton Tip dot's radius
     */
    private static final int DOT_RADIUS = 10;
    /**
     * the icon
     */
    private int icon = R.drawable.ic_launcher;

    public DrawableRadioButton(Context context) {
        super(context);
        initDrawableBounds();
    }

    public DrawableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawableBounds();
    }

    public DrawableRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawableBounds();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Must run before drawDot: the translation it applies only affects what is drawn after
        // super.onDraw, which is the dot.
        centerDrawable(canvas);
        if (isShowDot) {
            drawDot(canvas);
        }
    }


    /**
     * Draw the radio tip dot.
     *
     * @param canvas
     */
    private void drawDot(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setColor(Color.RED);// Set color.
        mPaint.setAntiAlias(true);// enable anti-Alias
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawable = drawables[1];// get the drawable on top.

            Rect bounds = drawable.getBounds();

            int drawableWidth = bounds.width();
            int left = bounds.left;
            int right = bounds.right;
            int top = bounds.top;
            int bottom = bounds.bottom;

            Logger.info("texts", "drawableWidth:" + drawableWidth + "--getIntrinsicheight:" + drawable.getIntrinsicHeight());
            Logger.info("texts", "left:" + left + "--right:" + right + "--top:" + top + "--bottom:" + bottom);
            Logger.info("texts", "getWidth:" + getWidth() + "--getHeight:" + getHeight());

            // Same shift as applied by centerDrawable, which uses the intrinsic width.
            int spaceWidth = (getWidth() - drawable.getIntrinsicWidth()) / 2;

            // After the shift from centerDrawable the dot sits at (getWidth() + drawableWidth) / 2,
            // the right edge of the centred drawable as drawn with its bounds.
            int dotCenterX = (getWidth() + drawableWidth) / 2 - spaceWidth;
            // bounds.top is 0 from initDrawableBounds, so the dot centre is 20px below the shifted
            // top.
            int dotCenterY = top + 20;

            canvas.drawCircle(dotCenterX, dotCenterY, DOT_RADIUS, mPaint);
        }


    }

    /**
     * 初始化drawable的大小
     */
    private void initDrawableBounds() {
        Drawable[] drawables = getCompoundDrawables();
        int size = ViewUtils.dpToPx(getContext(), 30.0F);
        // Gives the top drawable a fixed 30dp square. setCompoundDrawables keeps bounds as set, so
        // this must precede it.
        if (drawables[1] == null) {
            return;
        }
        drawables[1].setBounds(0, 0, size, size);
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Make the drawable center.
     *
     * @param canvas
     */
    private void centerDrawable(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null && drawables[1] != null) {
            Drawable drawable = drawables[1];
            int viewWidth = getWidth();
            int viewHeight = getHeight();

            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();

            int spaceWidth = viewWidth - drawableWidth;
            int spaceHeight = viewHeight - drawableHeight;

            // Example: view 200x100, drawable 60x60 gives translate(70, -20), right and up.
            canvas.translate(spaceWidth / 2, -spaceHeight / 2);

        }
    }

    /**
     * show the tip dot.
     */
    public void showDot() {
        isShowDot = true;
        invalidate();
    }

    /**
     * hide the tip dot.
     */
    public void hideDot() {
        isShowDot = false;
        invalidate();
    }

}

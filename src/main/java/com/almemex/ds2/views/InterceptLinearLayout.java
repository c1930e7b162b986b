package com.almemex.ds2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Wraps the goods pages of the welfare tab. On each touch-down it records in isTopCanRefresh
 * whether the list under the finger is at its top, so the pull-to-refresh around it may start.
 */
public class InterceptLinearLayout extends LinearLayout {
    public boolean isTopCanRefresh = true;

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            isTopCanRefresh = !canScrollUpAt(this, ev.getX(), ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    /** True when the view at (x, y), in the view's own coordinates, or one under it can scroll up. */
    private static boolean canScrollUpAt(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0
                        && cx < child.getWidth() && cy < child.getHeight() && canScrollUpAt(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}

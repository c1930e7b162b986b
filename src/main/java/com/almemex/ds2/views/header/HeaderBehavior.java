/*
 * Base class for header scroll effects. bind stores the header view, its configured height, its
 * measured height and the difference between them, then calls onBound and setupCallback in that
 * order. After that, subclasses react to onOffsetChanged using those getters. HeaderLayout can
 * call bind more than once, for example again after the header has been measured.
 */
package com.almemex.ds2.views.header;

import android.view.View;

public abstract class HeaderBehavior {

    private View view;
    private int initialHeight;
    private int height;
    private int delta;

    void bind(final View view, final int initialHeight, final int height, final int delta) {
        this.view = view;
        this.initialHeight = initialHeight;
        this.height = height;
        this.delta = delta;

        onBound();
        setupCallback();
    }

    protected abstract void onBound();

    protected abstract void setupCallback();

    public abstract void onOffsetChanged(int offset);

    public View getView() {
        return view;
    }

    public int getInitialHeight() {
        return initialHeight;
    }

    public int getHeight() {
        return height;
    }

    public int getDelta() {
        return delta;
    }

    /**
     * Example: clamp(1.4, 0, 1) returns 1 and clamp(-0.2, 0, 1) returns 0. The result is only
     * meaningful when min is not greater than max.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}

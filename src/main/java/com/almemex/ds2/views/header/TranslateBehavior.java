/*
 * Moves the header by the scroll offset, but never further up than delta, and records offset
 * divided by delta as the ratio.
 */
package com.almemex.ds2.views.header;

public class TranslateBehavior extends HeaderBehavior {

    private float ratio;

    @Override
    protected void onBound() {
        // nothing in general
    }

    @Override
    protected void setupCallback() {
        // nothing in general
    }

    @Override
    public void onOffsetChanged(int offset) {
        // With a negative delta, Math.max caps the upward movement: offset -350 with delta -200
        // gives a translation of -200.
        getView().setTranslationY(Math.max(offset, getDelta()));

        ratio = toRatio(offset);
    }

    public float getRatio() {
        return ratio;
    }

    private float toRatio(int offset) {
        // This is float division, so a delta of 0 gives infinity or NaN instead of an exception.
        return (float) offset / getDelta();
    }
}

/*
 * Adds a progress value to translation. After each offset it clamps the ratio to 0..1. If
 * createCallback supplied a ready callback at bind time, it also reports the progress and the
 * header's current translationY. Subclasses opt in by overriding createCallback.
 */
package com.almemex.ds2.views.header;

public class ParallaxBehavior extends TranslateBehavior {

    protected ParallaxCallback callback;
    private float progress;
    private boolean hasCallback = false;

    @Override
    protected void setupCallback() {
        super.setupCallback();

        callback = createCallback();
        // Readiness is checked only at bind time. A callback that becomes ready later is not used
        // until the next bind.
        hasCallback = callback != null && callback.isReady();
    }

    public ParallaxCallback createCallback() {
        return null;
    }

    @Override
    public void onOffsetChanged(int offset) {
        super.onOffsetChanged(offset);

        // Example: offset -100 with delta -200 gives 0.5; offset -300 gives 1.5, which is clamped
        // to 1.
        progress = clamp(getRatio(), 0f, 1f);

        if (hasCallback) callback.onProgress(progress, getView().getTranslationY());
    }

    public float getProgress() {
        return progress;
    }
}

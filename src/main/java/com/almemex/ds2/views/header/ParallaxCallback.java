package com.almemex.ds2.views.header;

/**
 * What ParallaxBehavior reports to while the header scrolls: the progress (0 to 1) and the
 * header's translationY.
 */
public interface ParallaxCallback {

    boolean isReady();

    void onProgress(float progress, float translationY);
}

/*
 * Starts the fade by posting the indicator's fade runnable, but only if fading is still enabled
 * when this runs.
 */
package com.almemex.ds2.views.vpindicator;

class FadeStartRunnable implements Runnable {

    final UnderlinePageIndicator indicator;

    FadeStartRunnable(UnderlinePageIndicator indicator) {

        this.indicator = indicator;

    }


    @Override
    public void run() {

        if (indicator.fadeEnabled) {

            indicator.post(indicator.fadeRunnable);

        }
    }


}

/*
 * Fades the indicator's paint by lowering its alpha by fadeStep, redrawing, and reposting itself
 * every 30 ms while fading stays enabled and alpha is above zero.
 */
package com.almemex.ds2.views.vpindicator;

class FadeRunnable implements Runnable {

    final UnderlinePageIndicator indicator;

    FadeRunnable(UnderlinePageIndicator indicator) {

        this.indicator = indicator;

    }


    @Override
    public void run() {

        if (indicator.fadeEnabled) {
            // Clamped at 0 so an overshoot, e.g. alpha 20 minus step 51, ends at transparent and
            // stops the loop.
            int alpha = Math.max(indicator.paint.getAlpha() - indicator.fadeStep, 0);
            indicator.paint.setAlpha(alpha);
            indicator.invalidate();
            if (alpha > 0) {
                indicator.postDelayed(this, 30L);
            }
        }
    }

}

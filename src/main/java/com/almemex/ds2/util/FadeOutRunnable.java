/*
 * Posted by ViewUtils.showFading to fade its view to transparent over 500 ms and clear
 * ViewUtils.currentView.
 */
package com.almemex.ds2.util;

import android.view.View;

final class FadeOutRunnable
    implements Runnable
{

    final View view;

    FadeOutRunnable(View view1)
    {
        super();
        view = view1;
    }

    @Override
    public void run()
    {
        view.animate().alpha(0.0F).setDuration(500L).start();
        ViewUtils.currentView = null;
    }
}

/*
 * Hides the controller when a touch starts while it is showing.
 */
package com.almemex.ds2.activity.video;

import android.view.MotionEvent;
import android.view.View;

class ControllerTouchListener implements View.OnTouchListener{
    final DSMediaController controller;

    ControllerTouchListener(DSMediaController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (controller.mShowing) {
                controller.hide();
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still gets it after the
        // controller hides.
        return false;
    }
}

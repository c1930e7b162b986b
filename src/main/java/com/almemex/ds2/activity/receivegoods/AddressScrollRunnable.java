/*
 * Scrolls AddressEditActivity's scroll view down by setting its y offset to the device screen
 * height, keeping x at 0.
 */
package com.almemex.ds2.activity.receivegoods;

import com.almemex.ds2.util.DeviceInfo;

class AddressScrollRunnable
        implements Runnable {

    AddressScrollRunnable(AddressEditActivity addresseditactivity) {
        activity = addresseditactivity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(0, DeviceInfo.getScreenHeight(activity.context));
    }

    final AddressEditActivity activity;
}

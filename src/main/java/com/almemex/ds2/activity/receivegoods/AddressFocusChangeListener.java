/*
 * Passes each focus change of a view in AddressEditActivity to scrollToInput: true on gaining
 * focus, false on losing it.
 */
package com.almemex.ds2.activity.receivegoods;

import android.view.View;

class AddressFocusChangeListener
        implements android.view.View.OnFocusChangeListener {
    AddressFocusChangeListener(AddressEditActivity addresseditactivity) {
        activity = addresseditactivity;
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        activity.scrollToInput(flag);
    }

    final AddressEditActivity activity;
}

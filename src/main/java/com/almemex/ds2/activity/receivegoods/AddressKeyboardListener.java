/*
 * When the soft keyboard appears, asks AddressEditActivity to scroll according to whether the
 * address input has focus. Hiding the keyboard does nothing.
 */
package com.almemex.ds2.activity.receivegoods;

import com.almemex.ds2.util.KeyboardHelper;

class AddressKeyboardListener
        implements KeyboardHelper.KeyboardListener {
    AddressKeyboardListener(AddressEditActivity addresseditactivity) {
        activity = addresseditactivity;
    }

    @Override
    public void onKeyboardHidden(int i) {
    }

    @Override
    public void onKeyboardShown(int i) {
        activity.scrollToInput(activity.addressInput.hasFocus());
    }

    final AddressEditActivity activity;
}

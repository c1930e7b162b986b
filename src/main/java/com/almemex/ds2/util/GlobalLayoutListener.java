/*
 * Detects the soft keyboard from layout passes. The gap between the screen height and the bottom
 * of the window's visible frame is compared with the gap seen last time. A rise is reported as
 * shown with the new height, and a fall as hidden with the old height.
 */
package com.almemex.ds2.util;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final KeyboardHelper keyboardHelper;

    GlobalLayoutListener(KeyboardHelper keyboardHelper) {
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    public void onGlobalLayout() {
        try {
            Rect r = new Rect();
            keyboardHelper.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // For example, with screenHeight 1920 and a visible bottom of 1100 the gap is 820.
            // Going from 0 to 820 reports onKeyboardShown(820), and going back to 0 reports
            // onKeyboardHidden(820).
            int heightDifference = keyboardHelper.screenHeight  - r.bottom;
            //判断键盘高度是否有改变
            if (heightDifference != keyboardHelper.lastKeyboardHeight) {
                if (heightDifference > keyboardHelper.lastKeyboardHeight) {
                    if (null != keyboardHelper.listener) {
                        keyboardHelper.listener.onKeyboardShown(heightDifference);
                    }
                } else {
                    if (null != keyboardHelper.listener) {
                        keyboardHelper.listener.onKeyboardHidden(keyboardHelper.lastKeyboardHeight);
                    }
                }
            }
            //重新赋值
            keyboardHelper.lastKeyboardHeight = heightDifference;
        } catch (Exception e) {
            Logger.debug(KeyboardHelper.TAG, "onGlobalLayout Exception:" + e.toString());
        }

    }

}

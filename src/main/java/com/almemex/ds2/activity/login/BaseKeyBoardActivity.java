/*
 * Shifts a login screen's content when the soft keyboard opens and puts it back when it closes.
 * watchKeyboard finds the content and bottom views, registers a KeyboardHelper with the listener
 * below, and measures the bottom view once it is laid out. When the keyboard shows, the listener
 * either hides the bottom view or gives the content a top margin. Focus changes on the bound input
 * replay the shown handler, and onDestroy unregisters the helper.
 */
package com.almemex.ds2.activity.login;

import android.view.View;
import android.view.ViewGroup;

import com.almemex.ds2.R;
import com.almemex.ds2.util.KeyboardHelper;
import com.almemex.ds2.views.ClearEditText;

/**
 * Base for login screens that shift content up when the soft keyboard opens. Call watchKeyboard
 * once the layout with layout_content and layout_bottom is set, and bindInputEditText before the
 * keyboard can show, since onKeyboardShown reads inputText.
 */
public class BaseKeyBoardActivity extends BaseLoginActivity {

    View contentLayout;
    View bottomLayout;
    ClearEditText inputText;

    /**
     * The last height passed to onKeyboardShown, 0 until the keyboard first appears.
     * onKeyboardHidden does not clear it, so a later focus change replays the last reported
     * height.
     */
    int keyboardHeight;
    /**
     * Set by the runnable posted in watchKeyboard, so it stays 0 until the bottom view has been
     * laid out.
     */
    int bottomHeight;
    KeyboardHelper.KeyboardListener keyboardListener = new KeyboardHelper.KeyboardListener() {
        @Override
        public void onKeyboardShown(int height) {
            keyboardHeight = height;
            // A bottom view taller than the keyboard is hidden instead of moving the content.
            if (bottomHeight > keyboardHeight) {
                bottomLayout.setVisibility(View.GONE);
            }
            else if (inputText.hasFocus()) {
                // Example: a bottom view of 200 px and a keyboard of 300 px give -100. The
                // negative top margin lifts the content by 100 px, and equal heights give 0.
                int topMargin = bottomHeight - keyboardHeight;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                layoutParams.topMargin = topMargin;
                contentLayout.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onKeyboardHidden(int height) {
            if (bottomLayout.getVisibility() != View.VISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
            }

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            // setLayoutParams is called only when the margin actually changes, which avoids an
            // extra layout pass.
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                contentLayout.setLayoutParams(layoutParams);
            }
        }
    };

    private KeyboardHelper keyboardObserver;

    protected void watchKeyboard() {

        contentLayout = findViewById(R.id.layout_content);
        bottomLayout = findViewById(R.id.layout_bottom);

        keyboardObserver = new KeyboardHelper(this);
        keyboardObserver.registerListener();
        keyboardObserver.setKeyboardListener(keyboardListener);

        // The post runs after layout, so getHeight returns the measured height instead of 0.
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = bottomLayout.getHeight();
            }
        });

    }

    protected void bindInputEditText(ClearEditText inputEditText) {
        inputText = inputEditText;
        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                inputText.setHasFocus(hasFocus);
                // With the keyboard already open, a focus change recomputes the margin: it applies
                // when the input gains focus and is left alone when it loses it.
                if (keyboardHeight > 0) {
                    keyboardListener.onKeyboardShown(keyboardHeight);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // This is null when watchKeyboard never ran.
        if (keyboardObserver != null) {
            keyboardObserver.unregisterListener();
        }
        super.onDestroy();
    }
}

package com.almemex.ds2.dialog;

import android.os.Bundle;

import com.almemex.ds2.R;

/**
 * A message with a confirm and a cancel button, as a dialog-themed activity. Extras: show_msg and,
 * optionally, YES_BTN_NAME and NO_BTN_NAME. Confirm answers RESULT_OK; cancel and back answer
 * RESULT_CANCELED.
 */
public class NormalDialog extends WarnDialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindButton(R.id.no, "NO_BTN_NAME");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_normal;
    }
}

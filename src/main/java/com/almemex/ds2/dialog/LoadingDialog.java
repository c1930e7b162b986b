package com.almemex.ds2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.almemex.ds2.R;

/**
 * A small untitled loading spinner that back press and outside taps cannot close; callers
 * dismiss it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.background_progress2_yuan);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}

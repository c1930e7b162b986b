/*
 * Dialog styled as a centred toast. show(text) sets the message, shows the dialog and schedules a
 * dismiss two seconds later on a handler shared by all instances. Each dismiss is posted with the
 * dialog as its token, so onDismiss cancels only that dialog's pending callbacks, and tapping the
 * text dismisses it early.
 */
package com.almemex.ds2.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class CenterToastDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Static and created when the class loads, so it uses the looper of whichever thread first
     * loads the class.
     */
    static Handler handler = new Handler();

    TextView toastTextView;

    public CenterToastDialog(Context context) {
        super(context, R.style.ToastDialog);
        setContentView(R.layout.toast_center);
        toastTextView = (TextView) findViewById(R.id.tipTextView);
        toastTextView.setOnClickListener(this);
        setOnDismissListener(this);
    }

    public void show(String text) {
        toastTextView.setText(text);
        this.show();

        // Calling show(text) again while the dialog is shown adds a second runnable; the first one
        // still fires at its own time, and the resulting onDismiss clears the rest.
        handler.postAtTime(new Runnable() {

            @Override
            public void run() {
                dismiss();
            }
        }, this, SystemClock.uptimeMillis() + 2000);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Removes this instance's pending callbacks on the shared handler,
        // so a stale dismiss cannot fire later.
        handler.removeCallbacksAndMessages(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A tap goes through onDismiss, so the timed dismiss is cancelled too.
        this.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}

/*
 * Sets the activity's gender text to the female string resource and closes the choice dialog it
 * was built with. The trace engine's enter and exit calls bracket the click.
 */
package com.almemex.ds2.activity.other;

import android.app.Dialog;
import android.view.View;

import com.almemex.ds2.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SelectFemaleListener implements View.OnClickListener {

    final PersionalInfoActivity activity;
    final Dialog dialog;

    SelectFemaleListener(PersionalInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The localized label itself is written into genderText, and this happens before the
        // dialog is dismissed.
        activity.genderText.setText(activity.getString(R.string.female));
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Handles the decline button of the main screen's update dialog. It reports the cancel statistic,
 * closes the dialog, and stores today's date under app_open_time_base_day, the same key the
 * open-URL button writes.
 */
package com.almemex.ds2.activity.main;

import android.view.View;

import com.almemex.ds2.util.DateUtils;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.prefs.AppPrefs;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Date;

class DismissAndRecordClickListener implements View.OnClickListener {

    final MainActivity activity;

    DismissAndRecordClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        StatEvents.reportCancelUpdateClick();
        activity.updateDialog.dismiss();
        // The yyyy-MM-dd pattern keeps only the calendar day and drops the time of the click.
        AppPrefs.putString2("app_open_time_base_day", DateUtils.formatDate(new Date(),
                "yyyy-MM-dd"));
        NBSEventTraceEngine.onClickEventExit();
    }
}

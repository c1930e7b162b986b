/*
 * Handles the accept button of the main screen's update dialog. It closes the dialog, opens the
 * URL in whichever app handles ACTION_VIEW, records today's date under the same key the decline
 * button uses, and reports the update-click statistic.
 */
package com.almemex.ds2.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.util.DateUtils;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.prefs.AppPrefs;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Date;

class OpenUrlClickListener implements View.OnClickListener {

    final MainActivity activity;
    final String url;

    OpenUrlClickListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.updateDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // startActivity throws ActivityNotFoundException when no app matches, so launching is
        // skipped unless canHandleIntent agrees. The date and the statistic are still recorded
        // either way.
        if (DS2Application.getInstance().canHandleIntent(activity, intent)) {
            activity.startActivity(intent);
        }
        AppPrefs.putString2("app_open_time_base_day", DateUtils.formatDate(new Date(),
                "yyyy-MM-dd"));
        StatEvents.reportUpdateClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}

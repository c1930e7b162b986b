/*
 * Requests the prize of a past activity when a row with its specific flag set is clicked. Rows
 * without the flag are ignored.
 */
package com.almemex.ds2.activity.other;

import android.view.View;
import android.widget.AdapterView;

import com.almemex.ds2.bean.PastItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PastItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {
    PastItemClickListener(PastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        if (!activity.pastList.get(i).isSpecificFlag()) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // Removing the item listener stops a second request from starting while this one runs.
        // PastPrizeCallback.finished restores it.
        activity.listView.setOnItemClickListener(null);
        activity.getPastPrize(activity.pastList.get(i).getActivityId());
        NBSEventTraceEngine.onItemClickExit();
    }

    final PastActivity activity;
}

/*
 * Handles the confirm button of the clear-history dialog. It empties the history in memory and in
 * storage through the popup, closes the dialog and reports a clean-click stat event.
 */
package com.almemex.ds2.activity.search;

import android.view.View;

import com.almemex.ds2.util.StatEvents;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ConfirmClearClickListener implements View.OnClickListener {

    final SearchHistoryPopup popup;

    ConfirmClearClickListener(SearchHistoryPopup targetPopup) {
        this.popup = targetPopup;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        popup.clearHistory();
        popup.clearDialog.dismiss();
        //搜索清空点击
        StatEvents.reportCleanClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}

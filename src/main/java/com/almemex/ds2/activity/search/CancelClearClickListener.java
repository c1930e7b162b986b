/*
 * Closes the clear-history confirmation dialog when its cancel button is tapped, and leaves the
 * history untouched.
 */
package com.almemex.ds2.activity.search;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CancelClearClickListener implements View.OnClickListener {
        final SearchHistoryPopup popup;
        CancelClearClickListener(SearchHistoryPopup searchHistoryPopup) {
            this.popup = searchHistoryPopup;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // popup.clearDialog is the dialog most recently built by showClearDialog, which is the
            // dialog this listener was passed to.
            popup.clearDialog.dismiss();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

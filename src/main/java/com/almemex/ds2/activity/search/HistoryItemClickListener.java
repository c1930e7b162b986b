/*
 * Starts a search for a tapped history row and tags it as history.
 */
package com.almemex.ds2.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

        final SearchHistoryPopup popup;

        HistoryItemClickListener(SearchHistoryPopup historyPopup) {
            this.popup = historyPopup;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            // 第 0 项是头部视图
            if (position > 0 && popup.historyItems.size() >= position) {
                String keyWord = popup.historyItems.get(position - 1);
                popup.search(keyWord, "history");
            }
            NBSEventTraceEngine.onItemClickExit();
        }
    }

/*
 * Deletes one history entry when its delete button is tapped. The entry is removed from storage
 * and from the popup's list, the adapter is refreshed, and the history views are hidden once no
 * entries remain.
 */
package com.almemex.ds2.activity.search;

import android.view.View;

import com.almemex.ds2.util.prefs.SearchHistory;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HistoryDeleteClickListener implements View.OnClickListener {
        final SearchHistoryPopup.SearchHistoryAdapter owner;
        /**
         * Adapter index of the row when getView built this listener. getView sets a new listener
         * on each bind, so a recycled row always carries its current index.
         */
        final int position;

        HistoryDeleteClickListener(SearchHistoryPopup.SearchHistoryAdapter searchHistoryAdapter, int position) {
            this.owner = searchHistoryAdapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // 从内存和文件中删除该历史记录
            SearchHistory.removeHistory(owner.popup.activity, owner.popup.historyItems.get(position));
            owner.popup.historyItems.remove(position);
            owner.popup.historyAdapter.notifyDataSetChanged();

            if (owner.popup.historyItems.size() == 0) {
                owner.popup.hideHistoryViews();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

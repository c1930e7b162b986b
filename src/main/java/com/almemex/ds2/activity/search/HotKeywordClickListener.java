/*
 * Starts a search for one hot keyword tag and tags it as hotsearch. showKeywords creates one
 * listener per tag, bound to that tag's text.
 */
package com.almemex.ds2.activity.search;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HotKeywordClickListener implements View.OnClickListener {
        final SearchHistoryPopup popup;
        /**
         * Keyword text bound when the listener is created. It is passed unchanged to search, which
         * ignores an empty value.
         */
        final String keyword;

        HotKeywordClickListener(SearchHistoryPopup historyPopup, String keyword) {
            this.popup = historyPopup;
            this.keyword = keyword;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            popup.search(keyword, "hotsearch");
            NBSEventTraceEngine.onClickEventExit();
        }
    }

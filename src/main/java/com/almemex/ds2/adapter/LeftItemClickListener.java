/*
 * Handles a tap on the left cover of a DailySceneAdapter two-cover row. It reads the row's array
 * at the position fixed when the listener was bound and takes the keyword of slot 0. It then
 * counts the header rows in front of the cover rows to get the cover's running index among all
 * covers, opens SearchResultActivity and reports the click with that index.
 */
package com.almemex.ds2.adapter;

import android.content.Intent;
import android.view.View;

import com.almemex.ds2.activity.search.SearchResultActivity;
import com.almemex.ds2.bean.DailySceneDataBean;
import com.almemex.ds2.bean.VideoDataBean;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LeftItemClickListener implements View.OnClickListener {

    final DailySceneAdapter adapter;

    final int position;

    LeftItemClickListener(DailySceneAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String keyword = "";
        int index = 0;
        try {
            DailySceneDataBean[] item = (DailySceneDataBean[]) this.adapter.getItem(this
                    .position);
            if (item[0] != null) {
                keyword = item[0].getKeyword();
                // rows in front of the two-cover rows (header image, video strip)
                int top = 0;

                if (this.adapter.items.get(0) instanceof String || this.adapter.items.get(0) instanceof VideoDataBean) {
                    top++;
                }

                if (this.adapter.items.get(1) instanceof VideoDataBean) {
                    top++;
                }

                // Example: with items [url, strip, row, row], a tap at position 3 gives top = 2
                // and cnt = 1, so the left cover gets index 2, counting covers from 0.
                int cnt = this.position - top;
                index = cnt < 0 ? 0 : 2 * cnt;
            }

        } catch (Exception e) {
            Logger.debug(DailySceneAdapter.TAG,
                    "viewHodler.left.setOnClickListener:" + e.toString());
        } finally {
            // Runs even after a failure or an empty slot; the search then opens with an empty
            // keyword and the click is reported with index 0.
            Intent intent = new Intent(this.adapter.context, SearchResultActivity.class);
            intent.putExtra("keyword", StringUtils.isEmpty(keyword) ? "" : keyword);
            this.adapter.context.startActivity(intent);
            StatEvents.reportDiscSceneHourClick((index) + "", keyword);
            NBSEventTraceEngine.onClickEventExit();

        }
    }
}

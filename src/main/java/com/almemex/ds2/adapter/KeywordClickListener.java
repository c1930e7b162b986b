/*
 * Handles a tap on a video strip's title row in DailySceneAdapter. It takes the keyword that
 * getCenterView stored in the view's tag, opens SearchResultActivity with it through the adapter's
 * context and reports the title click.
 */
package com.almemex.ds2.adapter;

import android.content.Intent;
import android.view.View;

import com.almemex.ds2.activity.search.SearchResultActivity;
import com.almemex.ds2.util.StatEvents;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class KeywordClickListener implements View.OnClickListener {

    final DailySceneAdapter adapter;

    KeywordClickListener(DailySceneAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The tag is the keyword, empty when the item had none.
        String keyword = (String) v.getTag();
        Intent intent = new Intent(this.adapter.context, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        this.adapter.context.startActivity(intent);
        StatEvents.reportDiscSceneTitleClick(keyword);
        NBSEventTraceEngine.onClickEventExit();
    }
}

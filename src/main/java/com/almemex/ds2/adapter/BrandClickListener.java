/*
 * Handles taps on brand rows of a DailyListAdapter: the view's tag gives the row index, and the
 * brand id of the item there opens the brand detail screen and is reported.
 */
package com.almemex.ds2.adapter;

import android.content.Intent;
import android.view.View;

import com.almemex.ds2.activity.brand.BrandDetailActivity;
import com.almemex.ds2.bean.TopBrandBean;
import com.almemex.ds2.util.StatEvents;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BrandClickListener implements View.OnClickListener {
    final DailyListAdapter adapter;

    BrandClickListener(DailyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            // The tag must be a boxed Integer set when the row is bound. A missing tag, a wrong
            // item type or a stale index throws and is printed, which skips both navigation and
            // reporting; the trace exit below still runs.
            int position = ((Integer) v.getTag()).intValue();
            TopBrandBean brandBean = (TopBrandBean) this.adapter.items.get(position);
            Intent intent = new Intent(this.adapter.context, BrandDetailActivity.class);
            intent.putExtra("BrandDetail", brandBean.getBrandId());
            this.adapter.context.startActivity(intent);
            StatEvents.reportDiscBrandTitleClick(position + "", brandBean.getBrandId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

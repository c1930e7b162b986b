/*
 * Opens the brand detail screen for a tapped brand row. It reads the brand id from the adapter's
 * list at the bound position and passes it under the "BrandDetail" extra. It then starts the
 * activity through the adapter's context and reports the click, giving the position as text.
 */
package com.almemex.ds2.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.almemex.ds2.activity.brand.BrandDetailActivity;
import com.almemex.ds2.bean.AuthorBrandItemBean;
import com.almemex.ds2.util.StatEvents;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * item点击事件，进入发现商标详情页面
 */
class BrandDetailClickListener implements View.OnClickListener {
    final int position;
    final DailyListAdapter adapter;

    BrandDetailClickListener(DailyListAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Any failure, such as a stale position or an item that is not an AuthorBrandItemBean, is
        // logged and skips the rest, so the stat is sent only once the activity start has
        // returned; onClickEventExit still runs afterwards.
        try {
            Intent intent = new Intent(adapter.context, BrandDetailActivity.class);
            String brandId = ((AuthorBrandItemBean) adapter.items.get(this.position)).getBrandId();
            intent.putExtra("BrandDetail", brandId);
            adapter.context.startActivity(intent);
            StatEvents.reportDiscBrandClick(this.position + "", ((AuthorBrandItemBean) adapter.items.get(this.position)).getBrandId());
        } catch (Exception e) {
            Log.w("BrandDetailClickListener", "Could not open brand detail for position " + this.position, e);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

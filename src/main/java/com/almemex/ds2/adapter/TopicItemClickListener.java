/*
 * Opens the detail screen for a brand or special column row of WonderfulTopicAdapter and reports
 * the tap. The stored item's class picks the screen, while the id is read again from the adapter's
 * list at the stored position when the tap happens.
 */
package com.almemex.ds2.adapter;

import android.content.Intent;
import android.view.View;

import com.almemex.ds2.activity.brand.BrandDetailActivity;
import com.almemex.ds2.activity.special.SpecialDetailActivity;
import com.almemex.ds2.bean.WonderfulBrandTrain;
import com.almemex.ds2.bean.WonderfulSpecialTrain;
import com.almemex.ds2.util.StatEvents;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TopicItemClickListener implements View.OnClickListener {
    final WonderfulTopicAdapter adapter;
    final Object item;
    final int position;

    TopicItemClickListener(WonderfulTopicAdapter adapter, Object obj, int i) {
        this.adapter = adapter;
        this.item = obj;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent();
        // Brand rows open BrandDetailActivity with the brand id under "BrandDetail". Special rows
        // open SpecialDetailActivity with the column id under "SpecialDetail". Any other item
        // starts nothing and reports nothing.
        if (this.item instanceof WonderfulBrandTrain) {
            intent.setClass(this.adapter.context, BrandDetailActivity.class);
            intent.putExtra("BrandDetail", ((WonderfulBrandTrain) this.adapter.items.get(this.position)).getBrandId());
            this.adapter.context.startActivity(intent);
            // Both kinds report through the same column-title event, with the position sent as a
            // string.
            StatEvents.reportDiscColumnTitleClick(this.position + "", ((WonderfulBrandTrain) this.adapter.items.get(this.position)).getBrandId());
        } else if (this.item instanceof WonderfulSpecialTrain) {
            intent.setClass(this.adapter.context, SpecialDetailActivity.class);
            intent.putExtra("SpecialDetail", ((WonderfulSpecialTrain) this.adapter.items.get(this.position)).getColumnId());
            this.adapter.context.startActivity(intent);
            StatEvents.reportDiscColumnTitleClick(this.position + "", ((WonderfulSpecialTrain) this.adapter.items.get(this.position)).getColumnId());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

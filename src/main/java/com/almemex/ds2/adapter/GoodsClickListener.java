/*
 * Opens the product detail screen for one goods item and reports the tap. WalfareGoodsAdapter
 * creates one per bind, so the bean and position are fixed when the row is bound, not looked up
 * when it is tapped.
 */
package com.almemex.ds2.adapter;

import android.content.Intent;
import android.view.View;

import com.almemex.ds2.activity.walfare.ProductDetailsActivity;
import com.almemex.ds2.bean.WalfareGoldsBean;
import com.almemex.ds2.util.StatEvents;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class GoodsClickListener implements View.OnClickListener {
    final WalfareGoodsAdapter adapter;
    final WalfareGoldsBean goods;
    final int position;

    GoodsClickListener(WalfareGoodsAdapter adapter, WalfareGoldsBean walfareGoldsBean, int i) {
        this.adapter = adapter;
        this.goods = walfareGoldsBean;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(this.adapter.context, ProductDetailsActivity.class);
        intent.putExtra("goodsId", this.goods.getGoodsId());
        this.adapter.context.startActivity(intent);
        // Stock status and position are sent as strings: status 2 at row 4 becomes "2" and "4".
        StatEvents.reportGoodsEvent(this.goods.getGoodsId(), this.goods.getGoodsCategoryId(), this.goods.getStockStatus() + "", this.position + "");
        NBSEventTraceEngine.onClickEventExit();
    }
}

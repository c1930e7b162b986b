/*
 * Handles a tap on a row's brand area: it reads the row position from the tapped view's tag, looks
 * up that item in the fragment's items, and opens the brand detail screen with the item's brand id
 * under the "BrandDetail" extra.
 */
package com.almemex.ds2.activity.fragment.model.attention;

import android.content.Intent;
import android.view.View;

import com.almemex.ds2.activity.brand.BrandDetailActivity;
import com.almemex.ds2.bean.RecentlyUpdateItemBean;
import com.almemex.ds2.util.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BrandClickListener implements View.OnClickListener {
    final RecentlyUpdateFragment fragment;

    BrandClickListener(RecentlyUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            // The tag must hold an Integer position. A missing tag, a non-Integer tag or an
            // out-of-range position throws, and the exception is only logged, so no screen opens.
            int position = (Integer) v.getTag();
            RecentlyUpdateItemBean item = fragment.items.get(position);
            Intent intent = new Intent(fragment.context, BrandDetailActivity.class);
            intent.putExtra("BrandDetail", item.getBrand().getBrandId());
            fragment.startActivity(intent);
        } catch (Exception ex) {
            Logger.debug(RecentlyUpdateFragment.TAG, "onClickListener exception:" + ex.toString());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

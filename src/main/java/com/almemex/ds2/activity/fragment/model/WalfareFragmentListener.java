/*
 * Forwards each goods-loaded event from a GiftGoodsFragment to WalfareFragment.onDataLoaded,
 * passing the status string and the loaded object as its fourth argument with the other two null.
 */
package com.almemex.ds2.activity.fragment.model;

import com.almemex.ds2.activity.walfare.GiftGoodsFragment;

class WalfareFragmentListener implements GiftGoodsFragment.GoodsLoadListener {
    final WalfareFragment walfareFragment;

    WalfareFragmentListener(WalfareFragment walfareFragment) {
        this.walfareFragment = walfareFragment;
    }

    @Override
    public void onGoodsLoaded(String str, Object obj) {
        this.walfareFragment.onDataLoaded(str, null, null, obj);
    }
}

/*
 * Receives the goods list for one gift category fragment. The result becomes the fragment's
 * goodsBean and is passed to the goods listener with code "10000". It is then cached on disk under
 * allGoodsKey plus the category position, and shown in the list.
 */
package com.almemex.ds2.activity.walfare;

import android.view.View;

import com.almemex.ds2.bean.GoodsBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.FileHelper;

class GiftGoodsCallback extends BeanCallback {

    final GiftGoodsFragment giftFragment;

    GiftGoodsCallback(GiftGoodsFragment giftFragment, Class clazz) {
        super(clazz);
        this.giftFragment = giftFragment;
    }

    @Override
    public void success(String code, Object data, String message) {
        giftFragment.goodsBean = (GoodsBean) data;
        if (giftFragment.goodsListener != null) {
            giftFragment.goodsListener.onGoodsLoaded("10000", giftFragment.goodsBean);
        }
        FileHelper.saveObject(giftFragment.goodsBean, GiftGoodsFragment.allGoodsKey + giftFragment.categoryPosition);
        giftFragment.refreshList();
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        if (giftFragment.goodsListener != null) {
            // On error the listener gets the response code and null goods, and any cached
            // goodsBean stays in place.
            giftFragment.goodsListener.onGoodsLoaded(code, null);
        }
    }

    @Override
    public void finished() {
        // Hides the no-data frame that requestGoods showed while nothing was cached.
        if (giftFragment.noDataFrame != null) {
            giftFragment.noDataFrame.setVisibility(View.GONE);
        }
    }
}

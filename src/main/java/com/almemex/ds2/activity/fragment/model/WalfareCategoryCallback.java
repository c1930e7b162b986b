/*
 * Feeds the goods category response into a WalfareFragment: both outcomes go through onDataLoaded,
 * and a success also builds the category tabs through showCategories.
 */
package com.almemex.ds2.activity.fragment.model;

import com.almemex.ds2.bean.GoodsCategoryBean;
import com.almemex.ds2.network.BeanCallback;

class WalfareCategoryCallback extends BeanCallback {
    final WalfareFragment walfareFragment;

    WalfareCategoryCallback(WalfareFragment walfareFragment, Class cls) {
        super(cls);
        this.walfareFragment = walfareFragment;
    }

    @Override
    public void success(String code, Object data, String message) {
        GoodsCategoryBean goodsCategoryBean = (GoodsCategoryBean) data;
        // Success always reports the fixed status "10000", not the received code; error reports the
        // code it was given.
        walfareFragment.onDataLoaded("10000", null, goodsCategoryBean, null);
        // A failure while building the tabs is printed and ignored, after onDataLoaded has already
        // been given the data.
        try {
            walfareFragment.showCategories(goodsCategoryBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        // Only the error path increments responseCount before calling onDataLoaded; success does
        // not touch it here.
        walfareFragment.responseCount++;
        walfareFragment.onDataLoaded(code, null, null, null);
    }

    @Override
    public void finished() {
    }
}

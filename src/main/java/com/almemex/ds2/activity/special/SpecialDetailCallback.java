/*
 * Carries the column details reply back to SpecialDetailActivity. Success hides the loading view
 * and passes the parsed SpecialVideoBean to showDetails; an error switches the loading view to its
 * error state.
 */
package com.almemex.ds2.activity.special;

import com.almemex.ds2.bean.SpecialVideoBean;
import com.almemex.ds2.network.BeanCallback;

/**
 * 专题详情回调
 */
class SpecialDetailCallback extends BeanCallback {
    final SpecialDetailActivity activity;

    SpecialDetailCallback(SpecialDetailActivity specialDetailActivity, Class cls) {
        super(cls);
        this.activity = specialDetailActivity;
    }

    @Override
    public void success(String code, Object data, String message) {
        activity.loadingView.hide();
        activity.showDetails((SpecialVideoBean) data);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        activity.loadingView.showError();
    }
}

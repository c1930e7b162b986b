/*
 * Applies the result of a brand detail load to BrandDetailActivity's list, loading view and
 * container. On success it hides the loading view, reveals the container and enables pull-refresh,
 * then hands the data to handleBrandDetails. On error it shows the loading error and, if the list
 * already holds rows, also switches the list footer to its reload state. finished stops both the
 * refresh and load-more indicators, since either one may have started the request.
 */
package com.almemex.ds2.activity.brand;

import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

/**
 * 品牌详情回调
 */
class BrandDetailsCallback extends BeanCallback {
    final BrandDetailActivity activity;

    BrandDetailsCallback(BrandDetailActivity brandDetailActivity, Class cls) {
        super(cls);
        this.activity = brandDetailActivity;
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        try {
            // When rows are already shown, the end footer is hidden, the reload footer is shown
            // and pull-load is re-enabled so the user can retry. Both branches call showError; any
            // exception here is swallowed.
            if (activity.dataList != null && !activity.dataList.isEmpty()) {
                activity.listView.setEndState(View.GONE);
                activity.listView.setRelaodState(View.VISIBLE);
                activity.listView.setPullLoadEnable(true);
                activity.loadingView.showError();
                return;
            }
            activity.loadingView.showError();
        } catch (Exception e) {
        }
    }

    @Override
    public void finished() {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

    @Override
    public void success(String code, Object data, String message) {
        activity.loadingView.hide();
        activity.rootView.findViewById(R.id.container).setVisibility(View.VISIBLE);
        activity.listView.setPullRefreshEnable(true);
        Logger.debug("BrandDetailActivity", "brandDetailsCallBack success");
        // The view changes above stay in place even if handleBrandDetails throws, because its
        // exception is only logged.
        try {
            activity.handleBrandDetails(data);
        } catch (Exception e) {
            Logger.debug("BrandDetailActivity", "Exception:" + e.toString());
        }
    }
}

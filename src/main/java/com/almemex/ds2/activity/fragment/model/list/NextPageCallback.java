/*
 * Receives each next-page response. On success it hides the loader, enables pull-to-refresh and
 * hands the body to handleNextPageResponse; onFinished stops both list spinners either way.
 */
package com.almemex.ds2.activity.fragment.model.list;

import android.view.View;

import com.almemex.ds2.network.BeanCallback;

class NextPageCallback extends BeanCallback {

    final WonderfulTopicFragment fragment;

    NextPageCallback(WonderfulTopicFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onFinished() {
        super.onFinished();
        fragment.headerList.stopLoadMore();
        fragment.headerList.stopRefresh();
    }

    @Override
    public void onSuccess(String body) {
        super.onSuccess(body);
        // Once scrollEnabled is cleared, a later setTitle no longer starts a reload and later
        // errors no longer show the full-screen error.
        fragment.scrollEnabled = false;
        fragment.loadingView.hide();
        fragment.headerList.setPullRefreshEnable(true);
        fragment.handleNextPageResponse(body);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        try {
            // With rows already shown, an error shows a reload row and re-enables load-more
            // instead of replacing the list.
            if (fragment.adapter2 == null ||fragment.adapter2.isEmpty()) {

            } else {
                if (fragment.pageNum + 1 > fragment.totalCount) {
                    fragment.pageNum++;
                }
                fragment.headerList.setEndState(View.GONE);
                fragment.headerList.setRelaodState(View.VISIBLE);
                fragment.headerList.setPullLoadEnable(true);
            }
        } catch (Exception e) {

        }
        if (fragment.scrollEnabled)
            fragment.loadingView.showError();
    }

}

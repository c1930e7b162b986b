/*
 * Handles one page of the author brand list for AuthorFragment. A success appends the page to the
 * shared items list, records its page number and sets the list footer by whether more pages exist.
 * An error shows a retry row when rows are already shown, and finished stops the list's refresh
 * and load-more indicators.
 */
package com.almemex.ds2.activity.fragment.model.list;

import android.view.View;

import com.almemex.ds2.bean.AuthorBrandListBean;
import com.almemex.ds2.network.BeanCallback;

class AuthorBrandCallback extends BeanCallback {
    final AuthorFragment fragment;

    AuthorBrandCallback(AuthorFragment authorFragment, Class cls) {
        super(cls);
        this.fragment = authorFragment;
    }

    @Override
    public void success(String code, Object data, String message) {
        this.fragment.headerList.setPullRefreshEnable(true);
        this.fragment.loadingView.hide();
        // Clearing scrollEnabled marks that a load has succeeded, so later errors no longer show
        // the full-screen error and setTitle no longer starts loading.
        this.fragment.scrollEnabled = false;
        try {
            this.fragment.brandListBean = (AuthorBrandListBean) data;
            // Storing the page the server returns makes the next requestBrandList ask for pageNum
            // + 1; after page 3 arrives, the next request sends 4.
            this.fragment.pageNum = this.fragment.brandListBean.getPageNum();
            this.fragment.items.addAll(this.fragment.brandListBean.getList());
            // With more pages, the end marker is hidden and pulling or pre-loading may fetch the
            // next page; on the last page the end marker shows and both are turned off.
            if (this.fragment.brandListBean.isHasNext()) {
                this.fragment.headerList.setEndState(View.GONE);
                this.fragment.headerList.setPullLoadEnable(true);
                this.fragment.headerList.setCanPreLoad(true);
            } else {
                this.fragment.headerList.setEndState(View.VISIBLE);
                this.fragment.headerList.setPullLoadEnable(false);
                this.fragment.headerList.setCanPreLoad(false);
            }
            this.fragment.headerList.setRelaodState(View.GONE);
            this.fragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        try {
            // Only when the adapter exists and already has rows does the footer switch to a retry
            // row; an empty list leaves it to the loading view below.
            if (!(this.fragment.adapter == null || this.fragment.adapter.isEmpty())) {
                this.fragment.headerList.setEndState(View.GONE);
                this.fragment.headerList.setRelaodState(View.VISIBLE);
                this.fragment.headerList.setPullLoadEnable(true);
            }
        } catch (Exception e) {
        }
        if (this.fragment.scrollEnabled) {
            this.fragment.loadingView.showError();
        }
    }

    @Override
    public void finished() {
        this.fragment.finishLoading();
    }
}

/*
 * Handles the top brand response for AuthorFragment and chains the paged brand list after it. A
 * success clears items and refills them with the keyword row and the top brands, while an error
 * disables load-more and redraws. finished stops the indicators and then requests the next brand
 * page, which after a refresh is page 1.
 */
package com.almemex.ds2.activity.fragment.model.list;

import com.almemex.ds2.bean.TopBrandObjBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StringUtils;

class TopBrandCallback extends BeanCallback {
    final AuthorFragment fragment;

    TopBrandCallback(AuthorFragment authorFragment, Class cls) {
        super(cls);
        this.fragment = authorFragment;
    }

    @Override
    public void success(String code, Object data, String message) {
        // Clearing here is what resets the list on refresh; AuthorBrandCallback only appends, so
        // its pages land after the top brands.
        this.fragment.items.clear();
        this.fragment.headerList.setPullRefreshEnable(true);
        this.fragment.loadingView.hide();
        if (!(StringUtils.isEmpty(this.fragment.keyword) || this.fragment.items.contains(this.fragment.keyword))) {
            this.fragment.items.add(this.fragment.keyword);
        }
        if (((TopBrandObjBean) data).getResult() != null) {
            this.fragment.items.addAll(((TopBrandObjBean) data).getResult());
        }
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        // Load-more is turned off here, but finished still requests the brand list, whose success
        // can turn it back on.
        this.fragment.headerList.setPullLoadEnable(false);
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void finished() {
        this.fragment.finishLoading();
        // The paged brand list is loaded after the top brands, whatever their result
        this.fragment.requestBrandList();
    }
}

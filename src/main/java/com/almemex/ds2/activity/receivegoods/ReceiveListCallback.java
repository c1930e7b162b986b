package com.almemex.ds2.activity.receivegoods;

import android.view.View;

import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.views.ReceiveListBean;

/**
 * Loads the list of goods to receive.
 */
class ReceiveListCallback
        extends BeanCallback {
    ReceiveListCallback(ReceiveGoodsActivity receivegoodsactivity, Class beanClass) {
        super(beanClass);
        this.activity = receivegoodsactivity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        // The list is cleared before the check. A response without details leaves the list empty
        // and the other views unchanged.
        activity.goodsList.clear();
        activity.receiveListBean = (ReceiveListBean)data;
        if (activity.receiveListBean != null && activity.receiveListBean.getDetail() != null) {
            activity.goodsList.addAll(activity.receiveListBean.getDetail());
            activity.refreshViews();
            activity.errorView.setVisibility(View.GONE);
            // Zero items show the empty view and hide the content.
            activity.emptyView.setVisibility(activity.goodsList.size() != 0 ? View.GONE : View.VISIBLE);
            activity.contentView.setVisibility(activity.goodsList.size() != 0 ? View.VISIBLE : View.GONE);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void finished() {
        super.finished();
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        // On error only the error view is shown. The other views keep their state.
        activity.errorView.setVisibility(View.VISIBLE);
    }

    final ReceiveGoodsActivity activity;
}

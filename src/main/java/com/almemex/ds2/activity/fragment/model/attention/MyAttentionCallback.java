/*
 * Receives the attention-list page responses for MyAttentionFragment and writes straight into its
 * fields. It appends each page to itemList, updates pageNum and pageCount, sets the list's
 * load-more and end states, and builds or notifies the adapter. On an error it shows either the
 * full-screen error or a reload row, depending on whether rows are already shown. finished stops
 * both the refresh and load-more spinners.
 */
package com.almemex.ds2.activity.fragment.model.attention;

import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.MyAttentionBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

class MyAttentionCallback extends BeanCallback {

    final MyAttentionFragment parent;

    MyAttentionCallback(MyAttentionFragment parent, Class clazz) {
        super(clazz);
        this.parent = parent;
    }

    @Override
    public void success(String code, Object data, String message) {
        Logger.debug(MyAttentionFragment.TAG, "GET_MY_ATTENTIONS success");
        parent.loadingView.hide();
        parent.listView.setPullRefreshEnable(true);
        parent.attentionBean = (MyAttentionBean) data;
        if (parent.attentionBean != null) {
            // A response carrying the page already held is ignored, so a repeated delivery does
            // not append the same rows twice; onRefresh resets pageNum to 0 so that a fresh page 1
            // passes.
            if (parent.pageNum == parent.attentionBean.getPageNum()) {
                Logger.debug(MyAttentionFragment.TAG, "--------pageNum again just return-------");
                return;
            }
            parent.pageNum = parent.attentionBean.getPageNum();
            parent.pageCount = parent.attentionBean.getPageCount();
            if (parent.pageNum == 1) {
                parent.itemList.clear();
            }
            parent.itemList.addAll(parent.attentionBean.getList());

            // Example: pageNum 3 and pageCount 3 give 4 > 3, so the end marker shows and load-more
            // stops; with pageCount 5, loading stays on.
            if ((parent.pageNum + 1) > parent.pageCount) {
                parent.listView.setEndState(View.VISIBLE);
                parent.listView.setCanPreLoad(false);
                parent.listView.setPullLoadEnable(false);
            } else {
                parent.listView.setEndState(View.GONE);
                parent.listView.setCanPreLoad(true);
                parent.listView.setPullLoadEnable(true);
            }

            parent.listView.setRelaodState(View.GONE);
            if (parent.adapter == null) {
                parent.adapter = parent.new AttentionAdapter(parent.context, parent.itemList);
                parent.listView.setAdapter(parent.adapter);
            } else {
                parent.adapter.notifyDataSetChanged();
            }

            // An empty result shows the empty-state layout, whose button closes the host activity
            // through RetryClickListener.
            if(parent.adapter.isEmpty()){
                parent.rootView.findViewById(R.id.rl_net_errror_attention).setVisibility(View.VISIBLE);
                View gotoAttention = parent.rootView.findViewById(R.id.img_goto_attention);
                gotoAttention.setOnClickListener(new RetryClickListener(this));
            }
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        Logger.debug(MyAttentionFragment.TAG, "GET_MY_ATTENTIONS error");
        try {
            // With nothing shown yet, the whole page goes to the error view; otherwise only a
            // reload row appears and load-more is re-enabled.
            if (parent.adapter == null || parent.adapter.isEmpty()) {
                parent.loadingView.showError();
            } else {// 不是第一页
                if ((parent.pageNum + 1) > parent.pageCount) {
                    parent.pageNum++;
                }
                Logger.debug(MyAttentionFragment.TAG, "pageNum" + parent.pageNum);
                parent.listView.setEndState(View.GONE);
                parent.listView.setRelaodState(View.VISIBLE);
                parent.listView.setPullLoadEnable(true);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void finished() {
        parent.listView.stopRefresh();
        parent.listView.stopLoadMore();
    }

}

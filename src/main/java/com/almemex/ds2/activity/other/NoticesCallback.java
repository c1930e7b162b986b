/*
 * Applies a page of notices to NoticesActivity. It takes the page counters from the response and
 * replaces the list on page 1 or appends to it otherwise. It then sets the footer end state and
 * load-more flags and refreshes the adapter. finished() stops both load indicators, and error()
 * switches the footer to its reload state.
 */
package com.almemex.ds2.activity.other;

import android.view.View;

import com.almemex.ds2.bean.NoticesBean;
import com.almemex.ds2.network.BeanCallback;

class NoticesCallback
        extends BeanCallback {
    NoticesCallback(NoticesActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        activity.noticesBean = (NoticesBean)data;
        activity.pageNum = activity.noticesBean.getPageNum();
        activity.pageCount = activity.noticesBean.getPageCount();
        // Pull-to-refresh is turned off after every successful page.
        activity.listView.setPullRefreshEnable(false);
        if (activity.pageNum == 1)
            activity.noticeList.clear();
        activity.noticeList.addAll(activity.noticesBean.getList());
        // Example: page 4 of 4 gives 5 > 4, so the end footer shows and load-more is disabled.
        if (activity.pageNum + 1 > activity.pageCount) {
            activity.listView.setEndState(View.VISIBLE);
            activity.listView.setPullLoadEnable(false);
            activity.listView.setCanPreLoad(false);
        } else {
            activity.listView.setEndState(View.GONE);
            activity.listView.setPullLoadEnable(true);
            activity.listView.setCanPreLoad(true);
        }
        activity.listView.setRelaodState(View.GONE);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void finished() {
        activity.listView.stopLoadMore();
        activity.listView.stopRefresh();
        // An empty notice list leaves load-more disabled, overriding what success or error set.
        if (activity.noticeList.size() == 0)
            activity.listView.setPullLoadEnable(false);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        try {
            // Example: pageNum 4 with pageCount 4 becomes 5 here, before the reload footer is
            // shown.
            if (activity.pageNum + 1 > activity.pageCount)
                activity.pageNum = 1 + activity.pageNum;
            activity.listView.setEndState(View.GONE);
            activity.listView.setRelaodState(View.VISIBLE);
            activity.listView.setPullLoadEnable(true);
        } catch (Exception exception) {
            return;
        }
    }

    final NoticesActivity activity;
}

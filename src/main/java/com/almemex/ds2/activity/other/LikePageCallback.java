/*
 * Applies one page of favourites to LikeActivity. It updates the page counters, replaces or
 * extends the list, toggles the empty view and list footer states, and creates or refreshes the
 * adapter. A response whose page number equals the current one is ignored. Failures, including
 * exceptions while applying a page, go to error(). That shows the full error view when nothing is
 * listed, or a reload footer otherwise. finished() stops the load-more indicator.
 */
package com.almemex.ds2.activity.other;

import android.view.View;

import com.almemex.ds2.adapter.ILikeAdapter;
import com.almemex.ds2.bean.ILikeBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

class LikePageCallback
        extends BeanCallback {
    LikePageCallback(LikeActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        activity.loadingView.hide();
        // These values are saved so the catch block can restore the counters if applying the page
        // fails partway.
        int lastPageNum = activity.pageNum;
        int lastPageCount = activity.pageCount;
        try {
            activity.likeBean = (ILikeBean) data;
            if (activity.likeBean != null) {
                // This guards against applying the same page twice, for example a repeated
                // load-more reply for page 2 while pageNum is already 2.
                if (activity.pageNum == activity.likeBean.getPageNum()) {
                    Logger.debug(LikeActivity.TAG, "--------pageNum again just return-------");
                } else {
                    activity.pageNum = activity.likeBean.getPageNum();
                    activity.pageCount = activity.likeBean.getPageCount();
                    // Page 1 means a fresh load, so old rows are dropped before appending.
                    if (activity.pageNum == 1)
                        activity.likeList.clear();
                    activity.likeList.addAll(activity.likeBean.getList());
                    activity.emptyView.setVisibility(activity.likeList.isEmpty() ? 0 : 8);
                    // Worked case: pageNum 3 with pageCount 3 gives 4 > 3, so the end footer shows
                    // and further loading is disabled. Page 2 of 3 keeps loading enabled.
                    if (activity.pageNum + 1 > activity.pageCount) {
                        activity.listView.setEndState(View.VISIBLE);
                        activity.listView.setCanPreLoad(false);
                        activity.listView.setPullLoadEnable(false);
                    } else {
                        activity.listView.setEndState(View.GONE);
                        activity.listView.setCanPreLoad(true);
                        activity.listView.setPullLoadEnable(true);
                    }
                    activity.listView.setRelaodState(View.GONE);
                    // The adapter is built on the first page that arrives and reused afterwards.
                    if (activity.adapter == null) {
                        activity.adapter = new ILikeAdapter(activity.context, activity.likeList, activity.itemClickListener);
                        activity.listView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception exception) {
            Logger.debug(LikeActivity.TAG, (new StringBuilder()).append("page failed ").append(exception).toString());
            activity.pageNum = lastPageNum;
            activity.pageCount = lastPageCount;
            if (activity.adapter != null)
                activity.adapter.notifyDataSetChanged();
            error(exception, code, message);
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        try {
            if (activity.adapter == null || activity.adapter.isEmpty()) {
                activity.loadingView.showError();
            } else {
                if (activity.pageNum + 1 > activity.pageCount)
                    activity.pageNum = 1 + activity.pageNum;
                Logger.debug(LikeActivity.TAG, (new StringBuilder()).append("pageNum").append(activity.pageNum).toString());
                activity.listView.setEndState(View.GONE);
                activity.listView.setRelaodState(View.VISIBLE);
                activity.listView.setPullLoadEnable(true);
            }
        } catch (Exception exception) {
            return;
        }
    }

    @Override
    public void finished() {
        activity.listView.stopLoadMore();
    }

    final LikeActivity activity;
}

/*
 * Handles the reply to a search request from SearchResultActivity. On success it stores the
 * returned SearchContentBean in the activity, re-enables pull refresh and hides the loading view.
 * It then shows the empty state, or reports a stat event chosen by the intent's type extra and
 * shows the result. On error it reports the same stat event, then shows an error page when no
 * results are on screen or switches the list footer to reload. finished stops both list
 * indicators.
 */
package com.almemex.ds2.activity.search;

import android.view.View;

import com.almemex.ds2.bean.SearchContentBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;

class SearchResultCallback extends BeanCallback {

    final SearchResultActivity activity;

    SearchResultCallback(SearchResultActivity searchResultActivity, Class pojoClass) {
        super(pojoClass);
        this.activity = searchResultActivity;
    }

    @Override
    public void success(String code, Object data, String message) {
        // The cast expects the callback to be built with SearchContentBean as its pojo class. Null
        // data is stored as null and leads to the empty view.
        activity.searchContentBean = (SearchContentBean) data;
        activity.resultListView.setPullRefreshEnable(true);
        activity.loadStateView.hide();


        if (activity.searchContentBean == null) {
            Logger.error("null","==searchContentBean");
            activity.showEmptyResult();
        } else {

            // data is the same non-null object as searchContentBean here, so toString is safe.
            Logger.error("搜索关键词", data.toString());
            //搜索类型
            if ("submitsearch".equals(activity.getIntent().getStringExtra("type"))) {
                StatEvents.reportSubmitSearchClick(activity.getIntent().getStringExtra("module"), code,
                        activity.getIntent().getStringExtra("keyword"));
            } else if ("hotsearch".equals(activity.getIntent().getStringExtra("type"))) {
                StatEvents.reportHotSearchClick(activity.getIntent().getStringExtra("module"), code,
                        activity.getIntent().getStringExtra("keyword"));
            } else if ("history".equals(activity.getIntent().getStringExtra("type"))) {
                StatEvents.reportSearchHistoryClick(activity.getIntent().getStringExtra("module"), code,
                        activity.getIntent().getStringExtra("keyword"));
            }
            activity.showSearchResult(activity.searchContentBean);
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        try {

            //搜索结果统计
            if ("submitsearch".equals(activity.getIntent().getStringExtra("type"))) {
                StatEvents.reportSubmitSearchClick(activity.getIntent().getStringExtra("module"), code,
                        activity.getIntent().getStringExtra("keyword"));
            } else if ("hotsearch".equals(activity.getIntent().getStringExtra("type"))) {
                StatEvents.reportHotSearchClick(activity.getIntent().getStringExtra("module"), code,
                        activity.getIntent().getStringExtra("keyword"));
            } else if ("history".equals(activity.getIntent().getStringExtra("type"))) {
                StatEvents.reportSearchHistoryClick(activity.getIntent().getStringExtra("module"), code,
                        activity.getIntent().getStringExtra("keyword"));
            }

            // With no rows yet, the whole view shows the error. When rows are loaded they stay,
            // and only the footer changes.
            if (activity.resultList == null || activity.resultList.isEmpty()) {
                activity.loadStateView.showError();
            } else {
                // pageIndex moves on only when pageIndex + 1 > pageCount. For example, pageIndex 3
                // with pageCount 3 gives 4 > 3, so pageIndex becomes 4, while pageIndex 1 with
                // pageCount 3 stays 1.
                if (activity.pageIndex + 1 > activity.pageCount) {
                    activity.pageIndex++;
                }
                // The end marker is hidden and the reload state shown, and load-more is enabled
                // again so another page request can be made.
                activity.resultListView.setEndState(View.GONE);
                activity.resultListView.setRelaodState(View.VISIBLE);
                activity.resultListView.setPullLoadEnable(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void finished() {
        // Stops both the pull-refresh and load-more indicators; neither success nor error does
        // this.
        activity.resultListView.stopRefresh();
        activity.resultListView.stopLoadMore();
    }
}

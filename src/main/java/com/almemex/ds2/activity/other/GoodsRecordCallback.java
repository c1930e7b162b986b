/*
 * Builds the goods-record screen's month-grouped list from paged results. Each success updates the
 * paging state, clears the groups on page 1, merges the page's months into groupTitles and
 * childLists, then creates or refreshes the adapter and expands every group. groupTitles,
 * childLists, monthList and the adapter live on the activity and carry over between pages.
 */
package com.almemex.ds2.activity.other;

import android.view.View;

import com.almemex.ds2.adapter.GoodsRecordAdapter;
import com.almemex.ds2.bean.GoodsRecordBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

import java.util.ArrayList;
import java.util.List;

class GoodsRecordCallback extends BeanCallback {

    final GoodsRecordActivity activity;

    GoodsRecordCallback(GoodsRecordActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        activity.loadStateView.hide();
        activity.listView.setPullRefreshEnable(true);
        final GoodsRecordBean goodsRecordBean = (GoodsRecordBean) data;
        // Any of these cases shows the empty view and hides the list, on any page, and returns
        // before pageNum and pageCount are updated.
        if (goodsRecordBean == null || goodsRecordBean.getList() == null ||
                goodsRecordBean.getList().size() == 0 || goodsRecordBean.getList().get(0).getList() == null) {
            Logger.error("null", "goodsRecordBean");
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
            return;
        }
        activity.pageNum = ((GoodsRecordBean) data).getPageNum();
        activity.pageCount = ((GoodsRecordBean) data).getPageCount();
        // Load-more stays on only while pages remain. For example, pageNum 2 of pageCount 3
        // enables it, and 3 of 3 disables it.
        activity.listView.setPullLoadEnable(activity.pageNum < activity.pageCount);
        if (activity.monthList != null) {
            activity.monthList.clear();
            activity.monthList = goodsRecordBean.getList();
        }
        // Page 1 starts the grouping over; any later page appends to the groups already built.
        if (activity.pageNum == 1) {
            activity.groupTitles.clear();
            activity.childLists.clear();
        }
        // Records of a month already shown are appended to that month's last group
        for (int i = 0; i < activity.monthList.size(); i++) {
            String date = activity.monthList.get(i).getTime();
            List singleList;
            if (activity.groupTitles.contains(date)) {
                // The items are merged into the last group, not the group at the date's index.
                // This matches when the repeated month is the final group. For example, page 1
                // ends with month B and page 2 begins with B, so B's last list is removed,
                // extended and added back at the end.
                singleList = activity.childLists.get(activity.childLists.size() - 1);
                activity.childLists.remove(activity.childLists.size() - 1);
            } else {
                singleList = new ArrayList<>();
                activity.groupTitles.add(date);
            }
            for (int j = 0; j < activity.monthList.get(i).getList().size(); j++) {
                singleList.add(activity.monthList.get(i).getList().get(j));
            }
            activity.childLists.add(singleList);
        }
        if (activity.adapter == null) {
            activity.adapter = new GoodsRecordAdapter(activity, activity.groupTitles, activity.childLists);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
        // Every group is expanded again after each load, so newly added groups open as well.
        for (int i = 0; i < activity.groupTitles.size(); i++) {
            activity.listView.expandGroup(i);
        }
        activity.listView.setGroupIndicator(null);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        // The error view is used only when nothing is listed yet; otherwise the records already
        // shown stay in place.
        if (activity.adapter == null || activity.adapter.isEmpty()) {
            activity.loadStateView.showError();
        }
    }

    @Override
    public void finished() {
        activity.listView.stopLoadMore();
        activity.listView.stopRefresh();
    }
}

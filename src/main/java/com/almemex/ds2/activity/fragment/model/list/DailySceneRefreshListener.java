/*
 * On the first refresh of DailySceneFragment's list it sends the daily scene request and redraws
 * the adapter with the rows already present, such as the keyword row added by setTitle.
 */
package com.almemex.ds2.activity.fragment.model.list;

import com.almemex.ds2.views.xlist.MyHeaderXListView2;

class DailySceneRefreshListener implements MyHeaderXListView2.ListRefreshListener {
    final DailySceneFragment fragment;

    DailySceneRefreshListener(DailySceneFragment dailySceneFragment) {
        this.fragment = dailySceneFragment;
    }

    @Override
    public void onFirstRefresh() {
        this.fragment.requestData();
        this.fragment.adapter.notifyDataSetChanged();
    }
}

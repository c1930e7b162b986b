/*
 * Lists system notices, ten per request, with guest id and user id sent each time, and hands each
 * answer to a NoticesCallback built on this activity. noticeList is the list the adapter was
 * created with, and noticesBean, pageNum and pageCount are left package-private next to it.
 * onCreate reports the notice click to StatEvents and then asks for page 1. onRetry picks which
 * page to ask for again based on whether any row is shown.
 */
package com.almemex.ds2.activity.other;

import android.os.Bundle;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.adapter.NoticesAdapter;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.NoticesBean;
import com.almemex.ds2.bean.NoticesItemBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.views.xlist.XListView2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * System notices page by page; a row opens its message page.
 */
public class NoticesActivity extends TopBaseActivity implements XListView2.ListViewListener {

    private static final int PAGE_SIZE = 10;

    NoticesBean noticesBean;
    ArrayList<NoticesItemBean> noticeList = new ArrayList<NoticesItemBean>();
    /** Last page the server answered; 0 means nothing is loaded yet. */
    int pageNum = 0;
    /**
     * Total number of pages the server reports.
     */
    int pageCount = 0;
    NoticesAdapter adapter;
    XListView2 listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notices);
        setTitle(R.string.system_msg);
        listView = (XListView2) findViewById(R.id.notices_list);
        adapter = new NoticesAdapter(this, noticeList);
        listView.setAdapter(adapter);
        // Both pull gestures start disabled, so loading more works only after something turns
        // pull-up on.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        // Reported once each time the screen opens.
        StatEvents.reportNoticeClick();
        onRefresh();
    }

    private void requestNotices(int page) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("pageNum", page);
        params.put("pageSize", PAGE_SIZE);
        RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.NOTICES))
                .setJsonBody(params).getRequest(), new NoticesCallback(this, NoticesBean.class));
    }

    @Override
    public void onRefresh() {
        requestNotices(1);
    }

    @Override
    public void onLoadMore() {
        // For example, after page 2 has been answered this asks for page 3.
        requestNotices(pageNum + 1);
    }

    /**
     * Asks again for the page that failed: the first one while nothing is shown, else the next.
     */
    @Override
    public void onRetry() {
        // Example: if page 1 failed, the list is empty and page 1 is asked again; if page 3 failed
        // after pages 1 and 2 loaded, pageNum is still 2, so onLoadMore asks for page 3 again.
        if (noticeList.isEmpty()) {
            onRefresh();
        } else {
            onLoadMore();
        }
    }
}

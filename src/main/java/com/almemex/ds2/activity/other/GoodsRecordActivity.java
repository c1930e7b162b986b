/*
 * Lists the user's goods records in month groups of an expandable list, ten per request, with
 * guest id and user id sent along. onCreate and the loading view's reload ask for page 1; pull-up
 * asks for the page after pageNum. Answers go to a GoodsRecordCallback built on this activity. The
 * package-private fields (page counters, monthList, groupTitles, childLists, adapter and views)
 * are left open to that callback and to GoodsGroupClickListener.
 */
package com.almemex.ds2.activity.other;

import android.os.Bundle;
import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.adapter.GoodsRecordAdapter;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.GoodsRecordBean;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.views.XListGroupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 物品记录: the goods the user got (exchanges, red packets, prizes), page by page, grouped by month.
 */
public class GoodsRecordActivity extends TopBaseActivity implements
        XListGroupView.IXListViewListener, GlobalLoadingView.ReloadListener {

    private static final int PAGE_SIZE = 10;

    GlobalLoadingView loadStateView;
    XListGroupView listView;
    View emptyView;
    /** Last page loaded; 0 before the first. */
    int pageNum = 0;
    /**
     * Total number of pages the server reports.
     */
    int pageCount = 0;
    /** The months of the last page; GoodsRecordCallback replaces it only when it is non-null. */
    ArrayList<GoodsRecordBean.GoodsRecordMonthBean> monthList = new ArrayList<GoodsRecordBean.GoodsRecordMonthBean>();
    /**
     * Index i of groupTitles is the month title of childLists.get(i).
     */
    ArrayList<String> groupTitles = new ArrayList<String>();
    ArrayList<List<GoodsRecordBean.GoodsRecordItem>> childLists = new ArrayList<List<GoodsRecordBean.GoodsRecordItem>>();
    GoodsRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_record);
        setTitle(R.string.goods_record_title);
        emptyView = findViewById(R.id.goods_record_empty);
        listView = (XListGroupView) findViewById(R.id.lv_goods_record);
        // Pull-down is off, so the list's own gesture never calls onRefresh.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnGroupClickListener(new GoodsGroupClickListener(this));
        loadStateView = (GlobalLoadingView) findViewById(R.id.loadingView);
        loadStateView.setOnReloadListener(this);
        requestRecords(1);
    }

    private void requestRecords(int page) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        // The user bean is dereferenced directly, so one must exist before any page is requested.
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("pageNum", page);
        params.put("pageSize", PAGE_SIZE);
        RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.GOODS_RECORD))
                .setJsonBody(params).getRequest(), new GoodsRecordCallback(this, GoodsRecordBean.class));
    }

    @Override
    public void onRefresh() {
        // Load-more is switched back on before page 1 is requested, so a list that starts over can
        // page forward again.
        listView.setPullLoadEnable(true);
        requestRecords(1);
    }

    @Override
    public void onLoadMore() {
        // pageNum stays 0 until a page is answered, so a load before then asks for page 1.
        requestRecords(pageNum + 1);
    }

    @Override
    public void onReload() {
        // Unlike onRefresh, this leaves the load-more setting as it is.
        requestRecords(1);
    }
}

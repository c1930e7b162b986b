/*
 * Shows the author tab as a pull-to-refresh list fed by two requests in sequence. A refresh resets
 * paging and asks for the top brands; TopBrandCallback refills items and then asks for the next
 * page of the brand list, whose callback appends to the same items. items is shared with both
 * callbacks and the DailyListAdapter, so each change is followed by notifyDataSetChanged. setTitle
 * starts loading only while scrollEnabled is still set and the view exists; after that, refresh,
 * load-more, pre-load, retry and reload drive the requests.
 */
package com.almemex.ds2.activity.fragment.model.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.fragment.HeaderScrollFragment;
import com.almemex.ds2.adapter.DailyListAdapter;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.AuthorBrandListBean;
import com.almemex.ds2.bean.TopBrandObjBean;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.views.xlist.MyHeaderXListView2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;

public class AuthorFragment extends HeaderScrollFragment implements AdapterView.OnItemClickListener, GlobalLoadingView.ReloadListener, MyHeaderXListView2.ListViewListener {
    private static final String TAG = "DsAuthorFragment";
    /**
     * Last brand page parsed by AuthorBrandCallback; null until a page arrives.
     */
    AuthorBrandListBean brandListBean = null;
    private BeanCallback brandListCallback = new AuthorBrandCallback(this, AuthorBrandListBean.class);
    DailyListAdapter adapter;
    /**
     * Rows for the adapter, mixing the keyword string, top brands and brand list entries; both
     * callbacks write it directly.
     */
    ArrayList<Object> items = new ArrayList<>();
    /**
     * Starts empty, so no keyword row is added until setTitle gives a non-empty title.
     */
    String keyword = "";
    GlobalLoadingView loadingView;
    /**
     * Number of the last page loaded; 0 means none, so the next request asks for page 1.
     */
    public int pageNum = 0;
    private View rootView;
    private BeanCallback topBrandCallback = new TopBrandCallback(this, TopBrandObjBean.class);

    @SuppressLint({"ValidFragment"})
    public AuthorFragment(View view, TextView textView) {
        super(view, textView);
    }

    @SuppressLint({"ValidFragment"})
    public AuthorFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger.debug(TAG, "onCreateView");
        this.rootView = layoutInflater.inflate(R.layout.fragment_nf_author, viewGroup, false);
        initViews();
        return this.rootView;
    }

    private void initViews() {
        this.headerList = (MyHeaderXListView2) this.rootView.findViewById(R.id.xlv_author);
        this.headerList.setPullLoadEnable(true);
        // Pull-to-refresh stays off until a response arrives; both callbacks turn it on when they
        // succeed.
        this.headerList.setPullRefreshEnable(false);
        this.headerList.setXListViewListener(this);
        this.adapter = new DailyListAdapter(getActivity(), this.items);
        this.headerList.setAdapter(this.adapter);
        this.loadingView = (GlobalLoadingView) this.rootView.findViewById(R.id.loadingView);
        this.loadingView.setOnReloadListener(this);
    }

    @Override
    public void setTitle(String str) {
        this.keyword = str;
        // The loadingView check means calls made before onCreateView only store the keyword.
        if (this.scrollEnabled && this.loadingView != null) {
            // The keyword is added once as a string row; empty titles and duplicates are skipped.
            if (!(StringUtils.isEmpty(str) || this.items.contains(str))) {
                this.items.add(str);
            }
            this.headerList.setOnFirstRefreshListener(new AuthorRefreshListener(this));
            this.loadingView.showLoading();
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting pageNum before the top brands request makes the chained brand list request
        // start again at page 1.
        this.pageNum = 0;
        this.headerList.setPullLoadEnable(true);
        requestTopBrands();
    }

    @Override
    public void onLoadMore() {
        // Load-more, pre-load and retry all request pageNum + 1, the page after the last one
        // stored.
        requestBrandList();
    }

    @Override
    public void onPreLoad() {
        requestBrandList();
    }

    /**
     * The retry row asks for the page that failed again.
     */
    @Override
    public void onRetry() {
        requestBrandList();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Item clicks are only traced; nothing is opened.
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Called from both callbacks' finished to stop whichever of the refresh and load-more
     * indicators is running.
     */
    void finishLoading() {
        this.headerList.stopLoadMore();
        this.headerList.stopRefresh();
    }

    void requestTopBrands() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        hashMap.put("guestId", DS2Application.getInstance().getGuestId());
        org.xutils.http.RequestParams request = new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.topBrandApi)).setJsonBody(hashMap).getRequest();
        RequestManager.getInstance().send(request, this.topBrandCallback);
    }

    void requestBrandList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        hashMap.put("guestId", DS2Application.getInstance().getGuestId());
        // Pages hold 20 entries; with pageNum 0 the body asks for page 1 of size 20.
        hashMap.put("pageSize", Integer.valueOf(20));
        hashMap.put("pageNum", Integer.valueOf(this.pageNum + 1));
        org.xutils.http.RequestParams request = new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.authorBrandListApi)).setJsonBody(hashMap).getRequest();
        RequestManager.getInstance().send(request, this.brandListCallback);
    }

    public boolean isScrollEnabled() {
        return this.scrollEnabled;
    }

    @Override
    public void onReload() {
        onRefresh();
    }
}

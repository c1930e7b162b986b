/*
 * Shows the daily scene tab as a single-page list: one request fetches everything,
 * DailySceneCallback rebuilds items and the DailySceneAdapter draws them. setTitle stores the
 * title and starts the load once the view exists and while no load has succeeded; initViews
 * replays a title stored before the view existed. Paging is off, so load-more only stops the
 * indicators, while refresh and reload repeat the same request.
 */
package com.almemex.ds2.activity.fragment.model.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.fragment.HeaderScrollFragment;
import com.almemex.ds2.adapter.DailySceneAdapter;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.DailySceneBean;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.views.xlist.MyHeaderXListView2;

import java.util.ArrayList;
import java.util.HashMap;

public class DailySceneFragment extends HeaderScrollFragment implements GlobalLoadingView.ReloadListener, MyHeaderXListView2.ListViewListener {
    private static final String TAG = "DailySceneFragment";
    DailySceneAdapter adapter;
    private BeanCallback dailyCallback = new DailySceneCallback(this, DailySceneBean.class);
    DailySceneBean dailyBean = null;
    /**
     * Rows shared with DailySceneAdapter and rewritten by the callback: the keyword string, the
     * video group and two-element arrays of daily entries.
     */
    ArrayList<Object> items = new ArrayList<>();
    /**
     * The tab's title keyword; null until setTitle is first called.
     */
    String keyword;
    GlobalLoadingView loadingView;
    private View rootView;

    @SuppressLint({"ValidFragment"})
    public DailySceneFragment(View view, TextView textView) {
        super(view, textView);
    }

    @SuppressLint({"ValidFragment"})
    public DailySceneFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger.debug(TAG, "onCreateView");
        this.rootView = layoutInflater.inflate(R.layout.fragment_nf_daily, viewGroup, false);
        initViews();
        return this.rootView;
    }

    private void initViews() {
        this.headerList = (MyHeaderXListView2) this.rootView.findViewById(R.id.xlv_daily);
        this.headerList.setXListViewListener(this);
        // No paging: load-more and pull-refresh start off and the footer is hidden; the callback
        // enables pull-refresh after the first success.
        this.headerList.setPullLoadEnable(false);
        this.headerList.setPullRefreshEnable(false);
        this.headerList.hideFooter();
        this.adapter = new DailySceneAdapter(getActivity(), this.items);
        this.headerList.setAdapter(this.adapter);
        this.loadingView = (GlobalLoadingView) this.rootView.findViewById(R.id.loadingView);
        this.loadingView.setOnReloadListener(this);
        // A title given before the pager made this page's view starts its load now.
        if (this.keyword != null) {
            setTitle(this.keyword);
        }
    }

    @Override
    public void setTitle(String str) {
        this.keyword = str;
        // scrollEnabled stays true until the first success. Only calls made before then start a
        // load, once the view exists; later calls just store the keyword.
        if (this.scrollEnabled && this.headerList != null) {
            // The keyword row is added up front so it shows during loading; the callback clears it
            // and adds it again.
            if (!(StringUtils.isEmpty(str) || this.items.contains(str))) {
                this.items.add(str);
            }
            this.headerList.setOnFirstRefreshListener(new DailySceneRefreshListener(this));
            this.loadingView.showLoading();
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onLoadMore() {
        // With a single page there is nothing more to load, so a load-more gesture just stops the
        // indicators.
        finishLoading();
    }

    @Override
    public void onPreLoad() {
    }

    @Override
    public void onRetry() {
        // The footer is hidden, so no retry row is shown.
    }

    /**
     * Stops both refresh and load-more indicators; called by the callback's finished and by
     * onLoadMore.
     */
    void finishLoading() {
        this.headerList.stopLoadMore();
        this.headerList.stopRefresh();
    }

    void requestData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        hashMap.put("guestId", DS2Application.getInstance().getGuestId());
        org.xutils.http.RequestParams request = new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.dailySceneApi)).setJsonBody(hashMap).getRequest();
        RequestManager.getInstance().send(request, this.dailyCallback);
    }

    public boolean isScrollEnabled() {
        return this.scrollEnabled;
    }

    @Override
    public void onReload() {
        onRefresh();
    }
}

/*
 * Shows the exploration tab as a list of a keyword image row, a fixed search row and the
 * classification entries from one request. setTitle stores the title and starts the request while
 * no load has succeeded and the view exists; onCreateView replays a title stored earlier.
 * ExplorationClassifyCallback passes the result to showClassify, which rebuilds items and creates
 * the WonderfulTopicAdapter on first use. Clicks map list positions to items, opening search in
 * the parent VideoNewFoundFragment for the search row or a search result screen for a
 * classification.
 */
package com.almemex.ds2.activity.fragment.model.list;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.fragment.HeaderScrollFragment;
import com.almemex.ds2.activity.fragment.model.video.VideoNewFoundFragment;
import com.almemex.ds2.activity.search.SearchResultActivity;
import com.almemex.ds2.adapter.WonderfulTopicAdapter;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.ExplorationClassify;
import com.almemex.ds2.bean.WonderfulImageBean;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.views.xlist.MyHeaderXListView2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExplorationClassificationFragment extends HeaderScrollFragment implements AdapterView.OnItemClickListener, GlobalLoadingView.ReloadListener, MyHeaderXListView2.ListViewListener {
    /**
     * Marker added as the search row; onItemClick finds that row because it is the only String put
     * into items.
     */
    public static final String SEARCH_ITEM = "search";
    private static final String TAG = "ExplorationClassificationFragment";
    private BeanCallback classifyCallback = new ExplorationClassifyCallback(this, ExplorationClassify.class);
    GlobalLoadingView loadingView;
    /**
     * Parent fragment asked to open its search; null with the no-argument constructor, in which
     * case the search row only reports the click.
     */
    private VideoNewFoundFragment newFoundFragment;
    /**
     * Rebuilt on each success by showClassify and shared with topicAdapter.
     */
    private List<Object> items = new ArrayList();
    private String keyword;
    private View rootView;
    private WonderfulTopicAdapter topicAdapter;

    @SuppressLint({"ValidFragment"})
    public ExplorationClassificationFragment(View view, TextView textView, VideoNewFoundFragment videoNewFoundFragment) {
        super(view, textView);
        this.newFoundFragment = videoNewFoundFragment;
    }

    @SuppressLint({"ValidFragment"})
    public ExplorationClassificationFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger.debug(TAG, "onCreateView");
        this.rootView = layoutInflater.inflate(R.layout.fragment_nf_exploration, viewGroup, false);
        initViews();
        // Replays a title given before the view existed, since setTitle skipped the load while
        // loadingView was null.
        if (this.keyword != null) {
            setTitle(this.keyword);
        }
        return this.rootView;
    }

    private void initViews() {
        this.headerList = (MyHeaderXListView2) this.rootView.findViewById(R.id.xlv_exploration);
        this.headerList.setXListViewListener(this);
        this.headerList.setPullLoadEnable(false);
        this.headerList.setPullRefreshEnable(false);
        this.headerList.hideFooter();
        this.headerList.setOnItemClickListener(this);
        // showClassify later replaces this with topicAdapter once data arrives.
        this.headerList.setAdapter(this.adapter);
        this.loadingView = (GlobalLoadingView) this.rootView.findViewById(R.id.loadingView);
        this.loadingView.setOnReloadListener(this);
    }

    @Override
    public void onRefresh() {
        requestClassify();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onPreLoad() {
    }

    @Override
    public void onRetry() {
        // The footer is hidden, so no retry row is shown.
    }

    @Override
    public void setTitle(String str) {
        this.keyword = str;
        // No keyword row is added here; showClassify adds it as an image row when data arrives.
        if (this.scrollEnabled && this.loadingView != null) {
            this.headerList.setOnFirstRefreshListener(new ExplorationRefreshListener(this));
            this.loadingView.showLoading();
            onRefresh();
        }
    }

    void requestClassify() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("guestId", DS2Application.getInstance().getGuestId());
        hashMap.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        org.xutils.http.RequestParams request = new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.explorationClassifyApi)).setJsonBody(hashMap).getRequest();
        RequestManager.getInstance().send(request, this.classifyCallback);
    }

    void showClassify(ExplorationClassify explorationClassify) {
        // Rows are rebuilt in a fixed order: the keyword image row if the keyword is non-empty,
        // the search row, then the classifications.
        if (this.items != null) {
            this.items.clear();
        }
        if (!StringUtils.isEmpty(this.keyword)) {
            WonderfulImageBean wonderfulImageBean = new WonderfulImageBean();
            wonderfulImageBean.setImage(this.keyword);
            this.items.add(wonderfulImageBean);
        }
        this.items.add(SEARCH_ITEM);
        List<ExplorationClassify.ExplorationClassifyItem> list = explorationClassify.getList();
        // An empty or missing list still leaves the keyword and search rows.
        if (list == null || list.size() == 0) {
            Logger.debug(TAG, "分类信息:list == null || list.size() == 0");
        } else {
            this.items.addAll(list);
        }
        // The adapter is created once, on the first result, and set on the list; later results
        // reuse it and only notify, so the first success sets the adapter and the second calls
        // notifyDataSetChanged.
        if (this.topicAdapter == null) {
            this.topicAdapter = new WonderfulTopicAdapter(this.context, this.items);
            this.headerList.setAdapter(this.topicAdapter);
            return;
        }
        this.topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        // The list has two header rows before the first item
        i -= 2;
        // Clicks on the header rows, positions 0 and 1, end the trace and do nothing.
        if (i < 0) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // With a keyword, index 0 is the image row and matches neither branch; the search row is
        // at index 1, or at 0 without a keyword.
        if (this.items.get(i) instanceof String) {
            if (this.newFoundFragment != null) {
                this.newFoundFragment.toggleSearch("in");
            }
            StatEvents.reportDiscoverySearchClick();
        } else if (this.items.get(i) instanceof ExplorationClassify.ExplorationClassifyItem) {
            ExplorationClassify.ExplorationClassifyItem explorationClassifyItem = (ExplorationClassify.ExplorationClassifyItem) this.items.get(i);
            openSearchResult(explorationClassifyItem.getId(), explorationClassifyItem.getName());
            // The reported position is the items index after the header offset, so it counts the
            // keyword and search rows before the classification.
            StatEvents.reportDiscCategoryClick((i + "") + "", explorationClassifyItem.getId() + "");
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    private void openSearchResult(int i, String str) {
        // Opens the search results screen with module "2", the classification id and its name as
        // the title.
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("module", "2");
        intent.putExtra("classifyid", i);
        intent.putExtra("title", str);
        startActivity(intent);
    }

    public boolean isScrollEnabled() {
        return this.scrollEnabled;
    }

    @Override
    public void onReload() {
        onRefresh();
    }
}

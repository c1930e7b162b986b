/*
 * Shows the home feed: a paged list with a banner view as its header, a loading view and a hint
 * popup. After views are built in onCreateView, onActivityCreated fills the list and banners from
 * JSON cached in AppPrefs, then requests page 1 and the banners. HomeListCallback and
 * BannerCallback apply the responses by writing this fragment's package-visible fields directly:
 * listView, listAdapter, seenIds, pageNum, hasNext, loadingView and bannerView. pageNum holds the
 * next page to request. Refresh resets it to 1, and the list callback moves it forward while the
 * server reports more pages.
 */
package com.almemex.ds2.activity.fragment.model.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.almemex.ds2.R;
import com.almemex.ds2.adapter.HomeFeedAdapter;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.BannerBean;
import com.almemex.ds2.bean.BannerItemBean;
import com.almemex.ds2.bean.HomeDataBean;
import com.almemex.ds2.bean.VideoDetailsBean;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.component.ItemVideoView;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.dialog.BrandNewHintPopup;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.prefs.AppPrefs;
import com.almemex.ds2.views.BannerView;
import com.almemex.ds2.views.xlist.XListView2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */
@NBSInstrumented public class HomeFragment extends Fragment implements AbsListView.OnScrollListener,
    GlobalLoadingView.ReloadListener, XListView2.ListViewListener {
  private static final String HOME_LIST_CACHE_KEY = "HOME_LIST_CACHE_KEY";
  private static final String HOME_BANNER_CACHE_KEY = "HOME_BANNER_CACHE_KEY";
  /**
   * Static, so one map is shared by every instance; each requestHomeList call overwrites the same
   * three keys before sending it.
   */
  private static HashMap<String, Object> requestParams = new HashMap<String, Object>();
  XListView2 listView;
  HomeFeedAdapter listAdapter;
  /**
   * Passed to HomeDataBean.parse for the cached page and for every response; the list callback
   * clears it when a page 1 response arrives.
   */
  List<String> seenIds = new ArrayList<String>();
  /**
   * The next page to request: onRefresh sets it to 1, and HomeListCallback sets it to the response
   * page plus one while more pages exist.
   */
  int pageNum = 1;
  /**
   * Copied from the last successful list response; HomeListCallback.error reads it to decide
   * whether to bump pageNum.
   */
  boolean hasNext = false;
  GlobalLoadingView loadingView;
  BannerView bannerView;
  BrandNewHintPopup loadingDialog;
  TextView titleView;
  Toolbar toolbar;
  /**
   * One callback instance bound to this fragment serves every list request: refresh, load more,
   * reload and retry.
   */
  private BeanCallback listCallback = new HomeListCallback(this, HomeDataBean.class);

  @Override public View
      onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    listView = (XListView2) view.findViewById(R.id.listView);
    // Load-more and pull-refresh both start disabled; the list callback or a non-empty cache turns
    // them on once rows exist.
    listView.setPullLoadEnable(false);
    listView.setXListViewListener(this);
    bannerView = (BannerView) View.inflate(getContext(), R.layout.layout_home_banner, null);
    listView.addHeaderView(bannerView);
    listView.setPullRefreshEnable(false);
    listAdapter = new HomeFeedAdapter();
    listView.setAdapter(listAdapter);
    // Scroll state changes are routed to onScrollStateChanged, which shows the popup hint under
    // the toolbar.
    listView.setOnScrollListener(this);

    titleView = (TextView) view.findViewById(R.id.title);
    titleView.setText(R.string.home_fragment_title);
    toolbar = (Toolbar) view.findViewById(R.id.TOOLBAR);
    loadingDialog = new BrandNewHintPopup(getContext());
    toolbar.setNavigationIcon(android.R.color.transparent);
    loadingView = (GlobalLoadingView) view.findViewById(R.id.loadingView);
    loadingView.setOnReloadListener(this);
    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // loadListCache ends by calling onRefresh, so the list and banner requests are already sent
    // when the cached banners are shown.
    loadListCache();
    loadBannerCache();
    showDialog();
  }

  public void showDialog() {
    loadingDialog.loadBrands();
  }

  /**
   * 装载数据列表缓存
   */
  private void loadListCache() {
    String listString = AppPrefs.getString2(HOME_LIST_CACHE_KEY);

    // With no cached list the adapter stays empty, the loading view stays visible and pull-refresh
    // stays off until a response arrives.
    if (!TextUtils.isEmpty(listString)) {
      Gson gson = new Gson();
      HomeDataBean listBean = gson.fromJson(listString, HomeDataBean.class);
      // Parsing against seenIds before adding the rows lets the later first-page response start
      // from the state this cached page left.
      listBean.parse(seenIds);
      listAdapter.addItems(listBean.getContentList());
      listAdapter.notifyDataSetChanged();

      listView.setPullRefreshEnable(true);
      bannerView.show();
      loadingView.hide();
    }
    // This always refreshes, even after showing the cache. The fetched first page then takes the
    // place of the cached rows.
    onRefresh();
  }

  /**
   * 装载Banner缓存
   */
  private void loadBannerCache() {
    String bannerString = AppPrefs.getString2(HOME_BANNER_CACHE_KEY);
    // The cache is written by BannerCallback on each successful banner response; nothing is shown
    // here when it is missing.
    if (!TextUtils.isEmpty(bannerString)) {
      Gson gson = new Gson();
      BannerBean bannerBean = gson.fromJson(bannerString, BannerBean.class);
      ArrayList<BannerItemBean> bannerList = bannerBean.getList();
      bannerView.showBanners(bannerList);
      bannerView.startLoop();
    }
  }

  /**
   * 请求Banner数据
   */
  private void requestBanners() {
    RequestBuilder builder =
        new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.homeBannerApi));
    // A fresh map per call, unlike requestHomeList, which reuses the shared static requestParams.
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("advertNo", "040f1b641b5e11e6a5f4000c29b30f3a");
    params.put("guestId", DS2Application.getInstance().getGuestId());
    params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
    builder.setJsonBody(params);
    RequestManager.getInstance()
        .send(builder.getRequest(), new BannerCallback(this, BannerBean.class));
  }

  /**
   * 请求数据列表
   */
  public void requestHomeList() {
    RequestBuilder builder =
        new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.homeListApi));
    requestParams.put("guestId", DS2Application.getInstance().getGuestId());
    requestParams.put("userId", DS2Application.getInstance().getUserBean().getUserId());
    // Sends the current pageNum unchanged, so load more, reload and retry all ask for whatever
    // page the last response or error set.
    requestParams.put("pageNum", pageNum);
    builder.setJsonBody(requestParams);
    RequestManager.getInstance().send(builder.getRequest(), listCallback);
  }

  /**
   * Runs on every scroll state change (start of a drag, fling, idle), so the hint can be shown
   * several times during one scroll.
   */
  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    loadingDialog.showHint(toolbar);
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

  }

  @Override public void onRefresh() {
    // A refresh restarts paging at 1 before requesting both the list and the banners again; the
    // list callback empties seenIds when the first page arrives.
    pageNum = 1;
    requestHomeList();
    requestBanners();
  }

  /**
   * Does not change pageNum; HomeListCallback already moved it to the next page when the last
   * response reported more.
   */
  @Override public void onLoadMore() {
    requestHomeList();
  }

  /**
   * Called from the full-screen error view. It resends both requests without resetting pageNum,
   * unlike onRefresh.
   */
  @Override public void onReload() {
    requestHomeList();
    requestBanners();
  }

  /**
   * Resends only the list request at the current pageNum; the banners are not requested again.
   */
  @Override public void onRetry() {
    requestHomeList();
  }

  /**
   * This can be called before onCreateView has created the banner view, hence the null check. The
   * banner loop then follows the fragment's visibility.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (bannerView != null) {
      bannerView.loop(isVisibleToUser);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == ItemVideoView.REQUEST_CODE_HOME && data != null) {
      VideoDetailsBean bean =
          (VideoDetailsBean) data.getSerializableExtra(VideoDetailsBean.class.getName());
      if (bean != null) {
        // The adapter update and the rebind happen only when a view tagged with the video id is
        // found among the list's current views.
        ItemVideoView tag = (ItemVideoView) listView.findViewWithTag(bean.getVideoId());
        if (tag != null) {
          tag.bind(bean, listAdapter.updateItem(bean), ItemVideoView.Source.HOME);
        }
      }
    }
  }
}

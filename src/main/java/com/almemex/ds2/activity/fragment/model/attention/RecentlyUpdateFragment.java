/*
 * Shows a paged list of recently updated items from the RECENTLY_UPDATE_LIST endpoint, ten per
 * page. onCreateView builds the views and starts the first load. Refresh, reload, load-more and
 * retry all go through loadRecentlyUpdate, which asks for page pageNum + 1 and leaves
 * RecentlyUpdateCallback to write the result into items, pageNum, pageCount and the adapter.
 * Tapping a row opens its video for a result, and onActivityResult copies changed counters back
 * into the matching items. Brand taps go through BrandClickListener.
 */
package com.almemex.ds2.activity.fragment.model.attention;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.almemex.ds2.R;
import com.almemex.ds2.adapter.BaseListAdapter;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.RecentlyUpdateItemBean;
import com.almemex.ds2.bean.VideoDetailsBean;
import com.almemex.ds2.bean.web.RecentlyUpdateBean;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.component.ItemRecentlyVideoView;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.ActivityRouter;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.views.xlist.XListView2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

public class RecentlyUpdateFragment extends BaseAttentionFragment implements
        AdapterView.OnItemClickListener, GlobalLoadingView.ReloadListener, XListView2.ListViewListener {

    /**
     * Shared with the callback and listener classes so all their log lines carry the same tag.
     */
    static final String TAG = RecentlyUpdateFragment.class.getSimpleName();
    /**
     * Passed to openVideo. onActivityResult does not check it, so any returned result with the
     * extra is applied.
     */
    public static final int REQUEST_CODE_PLAY = 123;
    View rootView;
    XListView2 listView;
    RecentlyUpdateAdapter adapter;
    ArrayList<RecentlyUpdateItemBean> items;
    RecentlyUpdateBean updateBean = null;
    GlobalLoadingView loadingView;
    /**
     * Number of the last page received, where 0 means none yet. pageCount holds the server's total
     * number of pages.
     */
    int pageNum = 0;
    int pageCount = 0;

    /**
     * One instance serves every row; each click finds its row through the clicked view's tag, not
     * through this field.
     */
    View.OnClickListener brandClickListener = new BrandClickListener(this);


    /**
     * Binds rows straight from the fragment's items list, the same list that
     * RecentlyUpdateCallback fills.
     */
    class RecentlyUpdateAdapter extends BaseListAdapter<RecentlyUpdateItemBean> {
        public RecentlyUpdateAdapter(Context context, ArrayList<RecentlyUpdateItemBean> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return bindItemView(position, convertView);
        }

        /**
         * Reuses convertView when given, otherwise inflates a new row. The finally block returns
         * whatever view was obtained, which is null if the inflate or cast failed.
         */
        private View bindItemView(int position, View convertView) {
            ItemRecentlyVideoView itemVideoView = null;
            try {
                if (convertView == null) {
                    itemVideoView = (ItemRecentlyVideoView) View.inflate(context, R.layout.item_recently_update, null);
                } else {
                    itemVideoView = (ItemRecentlyVideoView) convertView;
                }
                itemVideoView.recentlyBrandLayout.setOnClickListener(brandClickListener);
                itemVideoView.bind(items.get(position), position);
            } catch (Exception ignored) {
                Logger.debug(TAG, "exception:" + ignored.toString());
            } finally {
                return itemVideoView;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

    }

    @SuppressLint("ValidFragment")
    public RecentlyUpdateFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before onRefresh, because loading touches listView and the callbacks
        // touch loadingView.
        rootView = inflater.inflate(R.layout.fragment_recently_update, container, false);
        initViews();
        onRefresh();
        return rootView;
    }

    private void initViews() {
        items = new ArrayList<RecentlyUpdateItemBean>();
        listView = (XListView2) rootView.findViewById(R.id.xlistview_recently);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        // Pull-to-refresh stays off until the first successful reply turns it on in
        // RecentlyUpdateCallback.
        listView.setPullRefreshEnable(false);
        listView.setOnItemClickListener(this);
        adapter = new RecentlyUpdateAdapter(context, items);
        listView.setAdapter(adapter);

        loadingView = (GlobalLoadingView) rootView.findViewById(R.id.loadingView);
        loadingView.setOnReloadListener(this);
    }

    private void loadRecentlyUpdate() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());

        params.put("pageSize", 10);
        // Requests the page after the last one received. After a refresh, pageNum 0 asks for page
        // 1; after page 2 arrives, the next request asks for page 3.
        params.put("pageNum", pageNum + 1);

        RequestParams httpRequest = new RequestBuilder(
                AppConfig.getInstance().buildUrl(ConfigKeys.RECENTLY_UPDATE_LIST)).setJsonBody(params).getRequest();
        RequestManager.getInstance().send(httpRequest, new RecentlyUpdateCallback(this, RecentlyUpdateBean.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestory");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.debug(TAG, "onDetach");
    }

    @Override
    public void onReload() {
        // A reload from the error view restarts from page 1 rather than retrying the failed page.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the next request ask for page 1, and the callback clears the old
        // items when that page arrives.
        pageNum = 0;
        listView.setPullLoadEnable(true);
        loadRecentlyUpdate();
    }

    @Override
    public void onLoadMore() {
        loadRecentlyUpdate();
    }

    @Override
    public void onRetry() {
        // Retry keeps pageNum, so it asks again for the same next page that failed.
        loadRecentlyUpdate();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        NBSEventTraceEngine.onItemClickEnter(arg1, position, this);
        try {
            // List positions are shifted down by one to index items. Position 0 maps to index -1,
            // which throws and is only logged.
            if (null != items && items.size() > position - 1) {
                RecentlyUpdateItemBean item = items.get(position - 1);

                ActivityRouter.getInstance().openVideo(context, item.getVideoId(), true, REQUEST_CODE_PLAY);
            }
        } catch (Exception ex) {
            Logger.debug(TAG, "onItemclick Exception:" + ex.toString());
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, "onActivityResult");
        try {
            @SuppressWarnings("unchecked")
            ArrayList<VideoDetailsBean> result = (ArrayList<VideoDetailsBean>) data.getSerializableExtra("RSULT_CHANGE_COIN");
            if (null != result) {
                // Each returned video is matched against every item by comparing its id with the
                // item's id converted to a string. All matching items are updated in place.
                for (int i = 0; i < result.size(); i++) {
                    for (int j = 0; j < items.size(); j++) {
                        RecentlyUpdateItemBean bean = items.get(j);
                        if (result.get(i).getVideoId().equals("" + bean.getVideoId())) {
                            bean.setApprove(result.get(i).isApprove());
                            bean.setIsShowCoin(result.get(i).getIsShowCoin());
                            bean.setCommentCount(result.get(i).getCommentCount());
                            bean.setApproveTimes(result.get(i).getApproveTimes());
                            bean.setPlayTimes(result.get(i).getPlayTimes());
                            items.set(j, bean);
                        }
                    }
                }
                // A single redraw after all the updates, rather than one per matched item.
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            Logger.debug(TAG, "onActivityResult exception:" + ex.toString());
        }

    }

}

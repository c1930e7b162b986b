/*
 * Shows a topic feed as one list: an optional banner row, then header items from the first-page
 * call, then paged items from the next-page call, all kept in dataList behind one adapter. Loading
 * always runs in that order, because FirstPageCallback requests the next page after every
 * first-page answer. pageNum and totalCount hold the paging state; handleNextPageResponse writes
 * them, and requestNextPage and NextPageCallback read them. setTitle stores the banner and, while
 * scrollEnabled is set and the view exists, starts the load.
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

import com.google.gson.Gson;
import com.almemex.ds2.R;
import com.almemex.ds2.adapter.WonderfulTopicAdapter;
import com.almemex.ds2.activity.brand.BrandDetailActivity;
import com.almemex.ds2.activity.fragment.HeaderScrollFragment;
import com.almemex.ds2.activity.special.SpecialDetailActivity;
import com.almemex.ds2.bean.BaseBean;
import com.almemex.ds2.bean.HCListDataBean;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.bean.WonderfulBrand;
import com.almemex.ds2.bean.WonderfulImageBean;
import com.almemex.ds2.bean.WonderfulSpecial;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.JsonUtils;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.BeanParser;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.views.xlist.MyHeaderXListView2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WonderfulTopicFragment extends HeaderScrollFragment implements AdapterView.OnItemClickListener, GlobalLoadingView.ReloadListener, MyHeaderXListView2.ListViewListener {
    private static final String TAG2 = "WonderfulTopicFragment";
    private View rootView;
    private JSONArray topArray;
    private JSONArray listArray;
    WonderfulTopicAdapter adapter2;
    GlobalLoadingView loadingView;
    private String bannerImage;
    /**
     * Holds mixed rows: a WonderfulImageBean for the banner and the parsed beans from both calls;
     * onItemClick picks a screen by runtime type.
     */
    private List<Object> dataList = new ArrayList<Object>();
    /**
     * Page number reported by the last next-page answer; 0 means the next request asks for page 1.
     */
    public int pageNum = 0;
    /**
     * Set from the count field of the next-page answer and compared with pageNum + 1 in
     * NextPageCallback.error.
     */
    int totalCount = 0;

    private BeanCallback firstPageCallback = new FirstPageCallback(this, HCListDataBean.class);
    private BeanCallback nextPageCallback = new NextPageCallback(this, HCListDataBean.class);

    @SuppressLint("ValidFragment")
    public WonderfulTopicFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public WonderfulTopicFragment(View scrollView, TextView titleView){
        super(scrollView, titleView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(TAG2, "onCreateView");
        rootView = inflater.inflate(R.layout.fragment_nf_wonderful, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        headerList = (MyHeaderXListView2) rootView.findViewById(R.id.xlv_wonderful);
        headerList.setXListViewListener(this);
        headerList.setPullLoadEnable(false);
        headerList.setOnItemClickListener(this);
        headerList.setPullRefreshEnable(false);
        // adapter here is the inherited field; refreshAdapter later replaces the list's adapter
        // with adapter2.
        headerList.setAdapter(adapter);
        loadingView = (GlobalLoadingView) rootView.findViewById(R.id.loadingView);
        loadingView.setOnReloadListener(this);
    }

    /**
     * The first-page call always asks for page 0 with size 10, regardless of pageNum.
     */
    final void requestFirstPage() {
        String url = AppConfig.getInstance().buildUrl(ConfigKeys.topicBrandsApi);
        HashMap<String, Object> nes = new HashMap<String, Object>();
        nes.put("pageSize", 10);
        nes.put("pageNum", 0);
        org.xutils.http.RequestParams request = new RequestBuilder(url).setJsonBody(nes).getRequest();
        RequestManager.getInstance().send(request, firstPageCallback);
    }

    /**
     * Example: after an answer with pageNum 2, the next request asks for page 3.
     */
    final void requestNextPage() {
        String url = AppConfig.getInstance().buildUrl(ConfigKeys.topicListApi);
        HashMap<String, Object> nes = new HashMap<String, Object>();
        nes.put("pageSize", 10);
        nes.put("pageNum", pageNum + 1);
        org.xutils.http.RequestParams request = new RequestBuilder(url).setJsonBody(nes).getRequest();
        RequestManager.getInstance().send(request, nextPageCallback);
    }

    /**
     * Rebuilds dataList from scratch so a refresh does not duplicate rows. An error code has already
     * reached firstPageCallback.error, which requests the next page itself.
     */
    protected void handleFirstPageResponse(String result) {
        if (dataList != null) {
            dataList.clear();
        }
        // The banner row goes first when a banner is set, so it stays at dataList index 0, ahead
        // of the parsed header items.
        if (!StringUtils.isEmpty(bannerImage)) {
            WonderfulImageBean bean = new WonderfulImageBean();
            bean.setImage(bannerImage);
            dataList.add(bean);
        }
        refreshAdapter();

        Gson gson = new Gson();
        JSONObject json;
        ParameterizedType bType = JsonUtils.newParameterizedType(BaseBean.class, HCListDataBean.class);
        // gson is always a Gson, so the instrumented fromJson branch runs; the body is parsed as a
        // BaseBean wrapping HCListDataBean only to read the code and message.
        BaseBean<HCListDataBean> what = (BaseBean<HCListDataBean>) (!(gson instanceof Gson) ? gson.fromJson(result, bType)
                : NBSGsonInstrumentation.fromJson(gson, result, bType));
        final String code = what.getCode();
        final String message = what.getMessage();
        if (JsonUtils.isErrorResponse(what)) {
            // BeanCallback.onSuccess has already passed this error to firstPageCallback.error.
            Logger.debug(TAG2, "first page error " + code + ": " + message);
        } else {
            // Any JSON or parse failure is only logged. The adapter has already been notified
            // of the cleared dataList above.
            try {
                json = NBSJSONObjectInstrumentation.init(result);
                // Header items come from data.list; a missing key throws and is caught below,
                // leaving only the banner row.
                topArray = json.getJSONObject("data").getJSONArray("list");
                if (topArray == null) {
                    Logger.debug(TAG2, "topJsonArray is null");
                } else {
                    Logger.debug(TAG2, "topJsonArray" + topArray.length());
                }
                List<PublicEmptyBean> mList = BeanParser.parseWonderfulTrainList(topArray);
                if (mList == null || mList.size() == 0) {

                } else {
                    dataList.addAll(mList);
                }
                refreshAdapter();
            } catch (Exception e) {
                Logger.debug(TAG2, "Exception:" + e.toString());
            }
        }

    }

    /**
     * Unlike the first-page handler, this appends to dataList, so pages accumulate until
     * handleFirstPageResponse clears the list.
     */
    void handleNextPageResponse(String result) {
        boolean hasNext = false;
        JSONObject json;

        Gson gson = new Gson();
        ParameterizedType bType = JsonUtils.newParameterizedType(BaseBean.class, HCListDataBean.class);
        BaseBean<HCListDataBean> what = (BaseBean<HCListDataBean>) (!(gson instanceof Gson) ? gson.fromJson(result, bType)
                : NBSGsonInstrumentation.fromJson(gson, result, bType));
        final String code = what.getCode();
        final String message = what.getMessage();
        if (JsonUtils.isErrorResponse(what)) {
            // An error code is forwarded to nextPageCallback.error, which shows a reload row or
            // the full-screen error.
            nextPageCallback.error(null, code, message);
        } else {

            try {
                json = NBSJSONObjectInstrumentation.init(result);
                json = json.getJSONObject("data");
                listArray = json.getJSONArray("list");
                // pageNum, count and hasNext come from data; if any of them is missing, the catch
                // leaves hasNext false, so the list stops offering more.
                pageNum = json.getInt("pageNum");
                totalCount = json.getInt("count");
                hasNext = json.getBoolean("hasNext");
                List<PublicEmptyBean> mList = BeanParser.parseWonderfulList(listArray);
                if ((mList == null) || (mList.size() == 0)) {
                    Logger.debug(TAG2, "mList");
                } else {
                    dataList.addAll(mList);
                }
            } catch (Exception e) {
                Logger.debug(TAG2, "Exception:" + e.toString());
            }
            // The hasNext calls below override the pull-load setting made here; for example,
            // hasNext false shows the end marker and disables both load-more and preload.
            if (dataList.size() != 0) {
                headerList.setPullLoadEnable(true);
                headerList.setPullRefreshEnable(true);
            }
            headerList.setEndState(hasNext ? View.GONE : View.VISIBLE);
            headerList.setPullLoadEnable(hasNext);
            headerList.setCanPreLoad(hasNext);
            headerList.setRelaodState(View.GONE);
            refreshAdapter();
        }

    }

    /**
     * Creates adapter2 over dataList on first use and sets it on the list; after that it only
     * notifies, since dataList is shared by reference.
     */
    private void refreshAdapter() {
        if (adapter2 == null) {
            adapter2 = new WonderfulTopicAdapter(context, dataList);
            headerList.setAdapter(adapter2);
        } else {
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Zeroes pageNum so that the next-page call following the first page asks for page 1;
        // pull-load is switched on here until a next-page answer sets it from hasNext.
        this.pageNum = 0;
        requestFirstPage();
        headerList.setPullLoadEnable(true);
    }

    /**
     * Load more, preload and retry all request pageNum + 1 directly, without repeating the first
     * page.
     */
    @Override
    public void onLoadMore() {
        requestNextPage();
    }

    @Override
    public void onPreLoad() {
        requestNextPage();
    }

    @Override
    public void onRetry() {
        requestNextPage();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        NBSEventTraceEngine.onItemClickEnter(arg1, position, this);
        Logger.debug(TAG2, "position:" + position);
        // Two list positions come before dataList: for example, position 2 maps to index 0, and
        // positions 0 and 1 are ignored.
        int clickPosition = position - 2;
        if (clickPosition < 0) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // Rows of any other type open nothing when tapped.
        if (dataList.get(clickPosition) instanceof WonderfulBrand) {
            Intent intent = new Intent(getActivity(), BrandDetailActivity.class);
            intent.putExtra("BrandDetail", ((WonderfulBrand) dataList
                    .get(position - 2)).getBrandId());
            startActivity(intent);
            // The reported position is the dataList index, not the list position.
            StatEvents.reportDiscColumnClick("" + clickPosition, ((WonderfulBrand) dataList.get(position-2)).getBrandId());
        } else if (dataList.get(clickPosition) instanceof WonderfulSpecial) {
            Intent intent = new Intent(getActivity(),SpecialDetailActivity.class);
            intent.putExtra("SpecialDetail", ((WonderfulSpecial) dataList
                    .get(position - 2)).getColumnId());
            startActivity(intent);
            StatEvents.reportDiscColumnClick("" + clickPosition, ((WonderfulSpecial) dataList.get(position-2)).getColumnId());
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void setTitle(String bannerImage) {
        // The banner is stored even when no load starts, so the next handleFirstPageResponse still
        // adds it.
        this.bannerImage = bannerImage;

        // Loading starts only while scrollEnabled is set and onCreateView has run, since that is
        // what sets loadingView.
        if (scrollEnabled && loadingView != null) {
            // A fresh PullRefreshListener is attached on each call, routing the first refresh to
            // requestFirstPage.
            headerList.setOnFirstRefreshListener(new PullRefreshListener(this));
            loadingView.showLoading();
            this.onRefresh();
        }
    }

    /**
     * Returns scrollEnabled, which NextPageCallback.onSuccess clears.
     */
    public boolean isFragmentShown() {
        return scrollEnabled;
    }

    @Override
    public void onReload() {
        this.onRefresh();
    }

}

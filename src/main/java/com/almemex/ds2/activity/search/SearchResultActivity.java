/*
 * Shows search results page by page, either for a keyword (module "1") or for a category (module
 * "2", used when extra classifyid is not -1). requestPage builds the JSON body and sends it with
 * the one shared searchCallback. showSearchResult merges each page into resultList and sets the
 * list's load-more and end markers from pageNum and pageCount, while showEmptyResult clears them.
 * In category mode a follow icon sends the opposite of the last known follow state through
 * attentionCallback. handleScroll passes visible rows to the adapter's impression report.
 */
package com.almemex.ds2.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.PagedListActivity;
import com.almemex.ds2.adapter.SearchResultAdapter;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.bean.SearchContentBean;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.prefs.SearchHistory;
import com.almemex.ds2.views.xlist.XListView2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索结果: the videos of a keyword (extras "keyword", from the search popup also module "1" and
 * "type") or of a category (extras "classifyid", "title", module "2"), page by page. A category can
 * be followed here. A keyword is saved to the search history.
 */
public class SearchResultActivity extends PagedListActivity implements View.OnClickListener {
    /**
     * Number of rows requested per page, sent as pageSize.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Source of the current follow state; toggleAttention does nothing while this is null.
     */
    SearchContentBean searchContentBean;
    ImageView attentionImage;
    XListView2 resultListView;
    GlobalLoadingView loadStateView;
    ArrayList<SearchContentBean.ItemSearchBean> resultList = new ArrayList<SearchContentBean.ItemSearchBean>();
    /**
     * Total number of pages from the last reply; compared with pageIndex to decide whether more
     * can load.
     */
    int pageCount = 0;

    private SearchResultAdapter adapter;
    private View emptyView;
    private String keyword;
    private int classifyId;

    /**
     * Both callbacks are created once and reused for every request.
     */
    private BeanCallback searchCallback = new SearchResultCallback(this, SearchContentBean.class);
    private BeanCallback attentionCallback = new AttentionCallback(this, PublicEmptyBean.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        keyword = getIntent().getStringExtra("keyword");
        // -1 marks keyword mode; any other value, including 0, is treated as a category id.
        classifyId = getIntent().getIntExtra("classifyid", -1);
        setToolbarTitle(isCategory() ? getIntent().getStringExtra("title") : keyword);

        attentionImage = (ImageView) findViewById(R.id.iv_attention);
        attentionImage.setVisibility(isCategory() ? View.VISIBLE : View.GONE);
        attentionImage.setOnClickListener(this);
        emptyView = findViewById(R.id.tv_search_empty);

        resultListView = (XListView2) findViewById(R.id.lv_search_result);
        // Both pull gestures start off; load-more is turned on only after a page reports that more
        // remain.
        resultListView.setPullRefreshEnable(false);
        resultListView.setPullLoadEnable(false);
        resultListView.setXListViewListener(this);
        resultListView.setOnScrollListener(new ResultScrollListener(this));
        adapter = new SearchResultAdapter(this, resultList);
        resultListView.setAdapter(adapter);

        loadStateView = (GlobalLoadingView) findViewById(R.id.loadingView);
        loadStateView.setOnReloadListener(this);
        // The loading state is shown before the first request goes out.
        loadStateView.showLoading();

        // Only keywords are added to the history, and this happens before the first page is
        // requested.
        if (!isCategory()) {
            SearchHistory.addHistory(this, keyword);
        }
        requestPage(1);
    }

    private boolean isCategory() {
        return classifyId != -1;
    }

    @Override
    protected void requestPage(int pageNum) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("guestId", DS2Application.getInstance().getGuestId());
        if (isCategory()) {
            params.put("module", "2");
            params.put("classifyid", classifyId);
        } else {
            params.put("module", "1");
            // A null keyword is sent as an empty string.
            params.put("keyword", keyword == null ? "" : keyword);
        }
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        org.xutils.http.RequestParams request = new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.searchResultApi)).setJsonBody(params).getRequest();
        RequestManager.getInstance().send(request, searchCallback);
    }

    /**
     * Shows one page: the first page replaces the rows, later pages are appended.
     */
    void showSearchResult(SearchContentBean bean) {
        // pageIndex comes from the reply, so the page number the server returns decides whether
        // rows are replaced or appended.
        pageIndex = bean.getPageNum();
        pageCount = bean.getPageCount();
        // Page 0 or 1 replaces the rows; page 2 and later pages append to them.
        if (pageIndex <= 1) {
            resultList.clear();
        }
        // A null list adds no rows, but the page numbers and the follow icon are still updated.
        if (bean.getList() != null) {
            resultList.addAll(bean.getList());
        }
        if (isCategory()) {
            // The icon is set from each page's isAttention flag.
            attentionImage.setImageResource(bean.isAttention() ? R.drawable.yijingguanzhu : R.drawable.weiguanzhu);
        }
        // The empty view is shown only when no rows remain after the merge, for example when page
        // 1 comes back with none.
        if (resultList.isEmpty()) {
            showEmptyResult();
            return;
        }
        emptyView.setVisibility(View.GONE);
        // For example, pageIndex 2 of pageCount 3 keeps load-more on, while 3 of 3 turns it off
        // and shows the end marker.
        boolean hasNext = pageIndex < pageCount;
        resultListView.setPullLoadEnable(hasNext);
        resultListView.setCanPreLoad(hasNext);
        resultListView.setEndState(hasNext ? View.GONE : View.VISIBLE);
        resultListView.setRelaodState(View.GONE);
        adapter.notifyDataSetChanged();
    }

    void showEmptyResult() {
        resultList.clear();
        adapter.notifyDataSetChanged();
        resultListView.setPullLoadEnable(false);
        resultListView.setEndState(View.GONE);
        resultListView.setRelaodState(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Once the user has scrolled (the adapter then stops reporting rows as it binds them), each
     * visible row is offered for a report; reportVideoImp counts a row once per entry fully on screen.
     */
    void handleScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Subtracting the headers turns list positions into data positions. For example, with 1
        // header, firstVisibleItem 0 and visibleItemCount 4, first is -1 and last is 2, so rows 0
        // to 2 map to child views 1 to 3 and the header at child 0 is skipped.
        int first = firstVisibleItem - resultListView.getHeaderViewsCount();
        int last = first + visibleItemCount - 1;
        if (!adapter.reportImpression) {
            // The loop is clamped at 0 and at resultList's size, so header and footer views are
            // never passed as rows.
            for (int position = Math.max(first, 0); position <= last && position < resultList.size(); position++) {
                adapter.reportVideoImp(position, view.getChildAt(position - first));
            }
        }
    }

    /**
     * Follows the category, or unfollows it when it is followed.
     */
    private void toggleAttention() {
        if (searchContentBean == null) {
            return;
        }
        // The request asks for the opposite of the last known follow state, and its reply goes to
        // attentionCallback.
        sendAttention(4, classifyId, !searchContentBean.isAttention(), attentionCallback);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_attention) {
            toggleAttention();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

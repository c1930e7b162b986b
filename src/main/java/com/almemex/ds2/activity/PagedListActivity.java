package com.almemex.ds2.activity;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.views.xlist.XListView2;

import java.util.HashMap;

/**
 * A screen of one list loaded page by page (search results, a brand's videos) whose subject can be
 * followed. A refresh or a reload asks for page 1 again, load more and a retry for the page after
 * the last one shown.
 */
public abstract class PagedListActivity extends TopBaseActivity implements XListView2.ListViewListener,
        GlobalLoadingView.ReloadListener {
    /**
     * The last page shown (0 before the first); the next page asked for is pageIndex + 1.
     */
    public int pageIndex = 0;

    /**
     * Asks for page pageNum (from 1).
     */
    protected abstract void requestPage(int pageNum);

    /**
     * Follows (follow) or unfollows what attentionType (1 brand, 4 category) and value name.
     */
    protected void sendAttention(int attentionType, Object value, boolean follow, BeanCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("attentionType", attentionType);
        params.put("attentionValue", value);
        params.put("attention", follow ? 1 : 0);
        org.xutils.http.RequestParams request = new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.ATTENTION_SET)).setJsonBody(params).getRequest();
        RequestManager.getInstance().send(request, callback);
    }

    @Override
    public void onRefresh() {
        requestPage(1);
    }

    @Override
    public void onLoadMore() {
        requestPage(pageIndex + 1);
    }

    @Override
    public void onRetry() {
        requestPage(pageIndex + 1);
    }

    @Override
    public void onReload() {
        requestPage(1);
    }
}

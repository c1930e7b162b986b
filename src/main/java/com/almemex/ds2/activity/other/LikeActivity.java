package com.almemex.ds2.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.adapter.ILikeAdapter;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.ILikeBean;
import com.almemex.ds2.bean.ILikeItemBean;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.dialog.WelfareWarnDialog;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.views.xlist.XListView2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的喜欢: the liked videos page by page; a row's delete icon removes the like after a confirm
 * dialog. Finishes with result 17 and the remaining count in EXRTA_COUNT.
 */
public class LikeActivity extends TopBaseActivity implements XListView2.ListViewListener,
        GlobalLoadingView.ReloadListener {

    static final String TAG = LikeActivity.class.getSimpleName();
    private static final int PAGE_SIZE = 10;

    GlobalLoadingView loadingView;
    ILikeBean likeBean;
    ArrayList<ILikeItemBean> likeList = new ArrayList<ILikeItemBean>();
    /** Last page the server confirmed; 0 means nothing is loaded yet. Each request asks for pageNum + 1. */
    int pageNum = 0;
    int pageCount = 0;
    View emptyView;
    XListView2 listView;
    ILikeAdapter adapter;
    View.OnClickListener itemClickListener = new LikeDeleteClickListener(this);
    WelfareWarnDialog deleteDialog;
    int deletePosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        setTitle(R.string.like_title);
        emptyView = findViewById(R.id.like_empty);
        listView = (XListView2) findViewById(R.id.like_list);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        loadingView = (GlobalLoadingView) findViewById(R.id.loadingView);
        loadingView.setOnReloadListener(this);
        onRefresh();
    }

    private void requestLikes() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("pageNum", pageNum + 1);
        params.put("pageSize", PAGE_SIZE);
        RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.LIKE_LIST))
                .setJsonBody(params).getRequest(), new LikePageCallback(this, ILikeBean.class));
    }

    /**
     * Sends the delete of the row's like; DeleteLikeCallback removes the row at deletePosition.
     */
    void deleteLike(int position) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("videoId", likeList.get(position).getVideoId());
        RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.LIKE_DELETE))
                .setJsonBody(params).getRequest(), new DeleteLikeCallback(this, PublicEmptyBean.class));
    }

    /**
     * pageNum goes back to 0 first, so the answer for page 1 is not taken for a repeat.
     */
    @Override
    public void onRefresh() {
        pageNum = 0;
        requestLikes();
    }

    @Override
    public void onLoadMore() {
        requestLikes();
    }

    @Override
    public void onRetry() {
        requestLikes();
    }

    @Override
    public void onReload() {
        onRefresh();
    }

    /**
     * The count is the rows still shown plus those on pages not loaded yet. Nothing is reported
     * when no page was ever loaded.
     */
    @Override
    public void finish() {
        if (likeBean != null) {
            Intent data = new Intent();
            data.putExtra("EXRTA_COUNT", likeList.size() + Math.max(0, likeBean.getCount() - pageNum * PAGE_SIZE));
            setResult(17, data);
        }
        super.finish();
    }
}

/*
 * Lists the videos of one column and opens the player when one is tapped. onCreate reads the
 * column id, points the adapter at videoList, and shows the loading view before requestDetails
 * posts userId, guestId and columnId as a JSON body. SpecialDetailCallback receives the reply. On
 * success it hides the loading view and calls showDetails. On error it shows the error state,
 * whose reload calls onReload and so requestDetails again. videoList is the single list the
 * adapter reads, so each reply refills it in place rather than replacing it.
 */
package com.almemex.ds2.activity.special;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.adapter.SpecialDetailAdapter;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.SpecialDetailItemBean;
import com.almemex.ds2.bean.SpecialVideoBean;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.ActivityRouter;
import com.almemex.ds2.util.StatEvents;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 专题详情: the videos of a column (extra "SpecialDetail" = column id); each can be liked, and a
 * tap opens the player.
 */
public class SpecialDetailActivity extends TopBaseActivity implements GlobalLoadingView.ReloadListener,
        AdapterView.OnItemClickListener {
    /**
     * The request code the column's videos are opened with.
     */
    static final int REQUEST_VIDEO = 24;

    /**
     * Package-private so that SpecialDetailCallback can hide it or switch it to the error state.
     */
    GlobalLoadingView loadingView;
    private ListView listView;
    private TextView emptyView;
    private String columnId;
    /**
     * The adapter holds this same list object, so showDetails must clear and refill it in place;
     * assigning a new list here would leave the adapter showing the old rows.
     */
    private ArrayList<SpecialDetailItemBean> videoList = new ArrayList<SpecialDetailItemBean>();
    private SpecialDetailAdapter adapter;
    /**
     * Created once with this activity and reused by every request, including reloads, so each
     * reply lands in the same showDetails.
     */
    private BeanCallback detailCallback = new SpecialDetailCallback(this, SpecialVideoBean.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_detail);
        // Blank until a reply arrives, when showDetails puts the column name here.
        setToolbarTitle("");
        // If the extra is absent this is null, and the request is sent with a null columnId.
        columnId = getIntent().getStringExtra("SpecialDetail");
        emptyView = (TextView) findViewById(R.id.tv_special_empty);
        listView = (ListView) findViewById(R.id.lv_special_video);
        adapter = new SpecialDetailAdapter(this, videoList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadingView = (GlobalLoadingView) findViewById(R.id.loadingView);
        loadingView.setOnReloadListener(this);
        // Shown before the request goes out; only the callback hides it or turns it into the error
        // state.
        loadingView.showLoading();
        requestDetails();
    }

    /**
     * Builds a fresh parameter map on each call, so a reload sends the same three values again.
     */
    private void requestDetails() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("columnId", columnId);
        org.xutils.http.RequestParams request = new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.specialDetailApi)).setJsonBody(params).getRequest();
        RequestManager.getInstance().send(request, detailCallback);
    }

    /**
     * Runs on success only. Clearing before addAll means a reload replaces the rows instead of
     * appending duplicates. For example, a first reply of 5 videos and a reload of 4 leaves 4
     * rows. The empty text shows exactly when the reply carried no videos.
     */
    void showDetails(SpecialVideoBean bean) {
        setToolbarTitle(bean.getColumn().getColumnName());
        videoList.clear();
        videoList.addAll(bean.getList());
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(videoList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The item is null-checked before use, so a position the adapter cannot resolve opens
        // nothing and reports nothing.
        SpecialDetailItemBean video = (SpecialDetailItemBean) adapter.getItem(position);
        if (video != null) {
            // REQUEST_VIDEO is passed so the player's result comes back under that code.
            ActivityRouter.getInstance().openVideo(this, video.getVideoId(), true, REQUEST_VIDEO);
            // The fourth value is "0" when the video shows no coins, and otherwise its coin count
            // as text. For example, isShowCoin 1, coinNum 20 at position 3 sends "20" and "3".
            StatEvents.reportVideoInfoEvent("1", "3", video.getVideoId(),
                    video.getIsShowCoin() == 0 ? "0" : video.getCoinNum() + "", position + "");
        }
        // The tracing exit pairs with the enter call at the top and runs whether or not a video
        // was found.
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onReload() {
        // Called from the loading view's error state; the loading view itself is not reset to
        // loading here.
        requestDetails();
    }
}

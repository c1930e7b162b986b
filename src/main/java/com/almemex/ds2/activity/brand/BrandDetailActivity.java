/*
 * Shows one brand's header and its videos in pages of PAGE_SIZE. onCreate binds the views, shows
 * the loading view and asks for page 1. requestPage posts the user, guest and brand ids with the
 * page to the brand detail API, and the answer goes to detailsCallback. handleBrandDetails fills
 * the header from each page, replaces or extends dataList, which the adapter shares, and sets
 * pageIndex and totalPage, on which load more depends. The follow button goes through
 * toggleAttention to sendAttention with type 1, answered through attentionCallback.
 */
package com.almemex.ds2.activity.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.PagedListActivity;
import com.almemex.ds2.adapter.BrandVideoAdapter;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.BrandBean;
import com.almemex.ds2.bean.BrandDetailItemBean;
import com.almemex.ds2.bean.BrandVideoBean;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.views.CircleImageView;
import com.almemex.ds2.views.xlist.XListView2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 品牌详情: the brand (extra "BrandDetail" = brand id) and its videos page by page; the brand can
 * be followed here and a video opens the player.
 */
public class BrandDetailActivity extends PagedListActivity implements View.OnClickListener {
    /**
     * Sent as pageSize; the server's pageCount, not this value, decides whether more pages follow.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Null until the first page has been handled; toggleAttention does nothing before then.
     */
    BrandBean brandDetail;
    TextView attentionText;
    /**
     * The same list the adapter was given, so changes to it show after notifyDataSetChanged.
     */
    ArrayList<BrandDetailItemBean> dataList = new ArrayList<BrandDetailItemBean>();
    int totalPage = 0;
    XListView2 listView;
    GlobalLoadingView loadingView;
    View rootView;

    private String brandId;
    private BrandVideoAdapter adapter;
    private CircleImageView iconView;
    private TextView nameView;
    private TextView descriptionView;
    private TextView countView;
    /**
     * Each callback is built once with this screen and the bean class its answer is read into.
     */
    private BeanCallback detailsCallback = new BrandDetailsCallback(this, BrandVideoBean.class);
    private BeanCallback attentionCallback = new AttentionCallback(this, PublicEmptyBean.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail);
        setToolbarTitle("");
        brandId = getIntent().getStringExtra("BrandDetail");
        rootView = findViewById(R.id.brand_root);
        iconView = (CircleImageView) findViewById(R.id.img_brand_detail_icon);
        nameView = (TextView) findViewById(R.id.txt_brand_detail_name);
        descriptionView = (TextView) findViewById(R.id.txt_brand_detail_description);
        countView = (TextView) findViewById(R.id.txt_brand_detail_count);
        attentionText = (TextView) findViewById(R.id.txt_brand_attention);
        attentionText.setOnClickListener(this);

        listView = (XListView2) findViewById(R.id.lv_brand_video);
        // Pull-to-refresh stays off on this screen; load more stays off until a handled page shows
        // a next one.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new BrandVideoAdapter(this, dataList);
        listView.setAdapter(adapter);

        loadingView = (GlobalLoadingView) findViewById(R.id.loadingView);
        loadingView.setOnReloadListener(this);
        loadingView.showLoading();
        requestPage(1);
    }

    @Override
    protected void requestPage(int pageNum) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("brandId", brandId);
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        org.xutils.http.RequestParams request = new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.brandDetailApi)).setJsonBody(params).getRequest();
        RequestManager.getInstance().send(request, detailsCallback);
    }

    /**
     * Shows the brand and one page of videos: the first page replaces the rows, later pages are
     * appended.
     */
    void handleBrandDetails(Object data) {
        BrandVideoBean bean = (BrandVideoBean) data;
        brandDetail = bean.getBrand();
        pageIndex = bean.getPageNum();
        totalPage = bean.getPageCount();
        // Page 1 replaces the rows, so a reload does not duplicate them; with 10 rows shown, page
        // 2 makes 20.
        if (pageIndex <= 1) {
            dataList.clear();
        }
        dataList.addAll(bean.getList());

        // The header is refreshed from every page, since each answer carries the brand.
        setToolbarTitle(brandDetail.getBrandName());
        ImageLoader.loadUrlWithSize(brandDetail.getBrandIconUrl(), iconView, R.drawable.head_icon2);
        nameView.setText(brandDetail.getBrandName());
        descriptionView.setText(brandDetail.getBrandDescription());
        countView.setText(getString(R.string.label_brand_video_sum, StringUtils.formatCount(brandDetail.videoNum))
                + "  " + getString(R.string.label_brand_follow_sum, StringUtils.formatCount(brandDetail.attentionNum)));
        attentionText.setText(brandDetail.getIsAttention() == 0 ? R.string.text_attention : R.string.text_attentioned);

        // With pageNum 2 and pageCount 3, load more stays on and the end marker hides; at pageNum
        // 3 load more turns off and the marker shows.
        boolean hasNext = pageIndex < totalPage;
        listView.setPullLoadEnable(hasNext);
        listView.setEndState(hasNext ? View.GONE : View.VISIBLE);
        listView.setRelaodState(View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Follows the brand, or unfollows it when it is followed.
     */
    private void toggleAttention() {
        if (brandDetail == null) {
            return;
        }
        showProgressDialog();
        // Follows when isAttention is 0, otherwise unfollows; the shown state is not changed here.
        sendAttention(1, brandId, brandDetail.getIsAttention() == 0, attentionCallback);
    }

    @Override
    public void onClick(View v) {
        // The click is wrapped in the trace engine's enter and exit calls, with no return between
        // them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.txt_brand_attention) {
            toggleAttention();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

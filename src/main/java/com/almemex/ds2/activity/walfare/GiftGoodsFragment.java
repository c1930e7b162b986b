/*
 * Shows the goods of one gift category in a vertical RecyclerView. Loading starts in
 * onActivityCreated when this fragment's position equals the selected index. It also starts when
 * the fragment becomes visible while no goods are held. loadGoods first fills the list from the
 * on-disk cache for this position, then requests the category's goods. GiftGoodsCallback stores,
 * caches and displays the reply.
 */
package com.almemex.ds2.activity.walfare;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.fragment.BaseFragment;
import com.almemex.ds2.adapter.WalfareGoodsAdapter;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.GoodsBean;
import com.almemex.ds2.bean.GoodsCategoryListBean;
import com.almemex.ds2.bean.WalfareGoldsBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.FileHelper;
import com.almemex.ds2.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/***
 * 福利中心礼品
 */
@SuppressLint("NewApi")
public class GiftGoodsFragment extends BaseFragment {
    /**
     * Prefix of the cache key. The category position is appended, so each category has its own
     * cached GoodsBean; for example, position 2 uses giftfragment_allgoods2.
     */
    public static final String allGoodsKey = "giftfragment_allgoods";

    private View rootView;
    RelativeLayout noDataFrame;
    private RecyclerView recyclerView;
    private WalfareGoodsAdapter adapter;

    private View loadingView;

    private ArrayList<WalfareGoldsBean> goldsList = new ArrayList<WalfareGoldsBean>();

    /**
     * Null until the cache or a response fills it. While it is non-null, loadGoods skips the cache
     * read and setUserVisibleHint skips loading.
     */
    GoodsBean goodsBean = null;

    /**
     * Defaults to 0, so without setSelectedIndex only the fragment at position 0 loads in
     * onActivityCreated().
     */
    private int selectedIndex;
    private String currentCategoryId = "";

    private BeanCallback goodsCallback = new GiftGoodsCallback(this, GoodsBean.class);
    private GoodsCategoryListBean categoryBean;
    int categoryPosition;

    /**
     * Leaves categoryBean null, so neither onActivityCreated nor setUserVisibleHint will load
     * anything.
     */
    @SuppressLint("ValidFragment")
    public GiftGoodsFragment() {
    }

    /**
     * The position picks both the cache key and whether onActivityCreated() loads at once.
     */
    @SuppressLint("ValidFragment")
    public GiftGoodsFragment(GoodsCategoryListBean categoryBean, int categoryPosition) {
        this.categoryBean = categoryBean;
        this.categoryPosition = categoryPosition;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Example: after setSelectedIndex(1), only the fragment built with position 1 loads here;
        // the others wait for setUserVisibleHint.
        if (categoryPosition == selectedIndex && categoryBean != null) {
            loadGoods(categoryBean.getGoodsCategoryId() + "");
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gift_fragment, container, false);
        initView2();
        Logger.error("texts=====================", "initView()");
        return rootView;
    }


    public void loadGoods(String categoryId) {
        // The cache is read while goodsBean is still null. If the read yields null, refreshList
        // leaves the list untouched and the next call reads again.
        if (goodsBean == null) {
            goodsBean = (GoodsBean) FileHelper.loadObject(allGoodsKey + categoryPosition);
            refreshList();
        }
        currentCategoryId = categoryId;
        requestGoods(categoryId);
        Logger.error("texts=====================", "initData()");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only after the view exists and while no goods are held, so swiping back to a
        // loaded page does not request again.
        if (isVisibleToUser && goodsBean == null && rootView != null && categoryBean != null) {
            Logger.error("texts=====================", "setUserVisibleHint()");
            loadGoods(categoryBean.getGoodsCategoryId() + "");
        }
    }

    private void initView2() {
        noDataFrame = (RelativeLayout) rootView.findViewById(R.id.noDataFrame);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        adapter = new WalfareGoodsAdapter(getActivity(), goldsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void requestGoods(String categoryId) {
        // The no-data frame covers the list only when there is nothing cached to show.
        if (noDataFrame != null && goodsBean == null) {
            noDataFrame.setVisibility(View.VISIBLE);
        }
        String url = AppConfig.getInstance().buildUrl(ConfigKeys.GOODS_LIST);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        // A single page of 100 is requested, so at most 100 goods of a category are listed.
        params.put("pageSize", Integer.valueOf(100));
        params.put("pageNum", Integer.valueOf(1));
        params.put("goodsCategoryId", categoryId);

        org.xutils.http.RequestParams request = new RequestBuilder(url).setJsonBody(params).getRequest();
        RequestManager.getInstance().send(request, goodsCallback);
    }

    /**
     * Only a non-null goodsBean replaces the list. Before onCreateView the adapter is null, and
     * the data simply waits in goldsList.
     */
    final void refreshList() {
        if (goodsBean != null) {
            goldsList.clear();
            goldsList.addAll(goodsBean.getList());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    GoodsLoadListener goodsListener;

    public void setGoodsListener(GoodsLoadListener listener) {
        this.goodsListener = listener;
    }

    /**
     * Receives the response code and the GoodsBean, or the error code and null.
     */
    public interface GoodsLoadListener {
        void onGoodsLoaded(String code, Object goodsObj);
    }
}

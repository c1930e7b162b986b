/*
 * Shows the user's followed items as a paged list and lets the user open or unfollow each one.
 * requestAttentions asks for page pageNum + 1 with page size 10, and MyAttentionCallback merges
 * the answer into itemList, which the adapter shares, so pageNum and pageCount are the paging
 * state both sides read. A refresh zeroes pageNum so that the next answer replaces the list. A row
 * tap opens a detail screen chosen by attention type, and each row's more button starts the cancel
 * flow through CancelClickListener, ConfirmCancelClickListener and cancelAttention.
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
import com.almemex.ds2.activity.brand.BrandDetailActivity;
import com.almemex.ds2.activity.search.SearchResultActivity;
import com.almemex.ds2.activity.special.SpecialDetailActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.MyAttentionBean;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.component.ItemMyattentionView;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.dialog.WelfareWarnDialog;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.views.xlist.XListView2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;

public class MyAttentionFragment extends BaseAttentionFragment implements
        AdapterView.OnItemClickListener, GlobalLoadingView.ReloadListener, XListView2.ListViewListener {
    static final String TAG = MyAttentionFragment.class.getSimpleName();
    View rootView;
    XListView2 listView;
    GlobalLoadingView loadingView;
    AttentionAdapter adapter;
    /**
     * Created in initViews and shared by reference with the adapter, so any callback that changes
     * it must then notify the adapter.
     */
    ArrayList<MyAttentionBean.MyAttentionItem> itemList;
    /**
     * Holds the last page response; getAttentionCount reads its count, and a row tap that opens a
     * detail screen clears it.
     */
    public MyAttentionBean attentionBean = null;
    WelfareWarnDialog confirmDialog = null;
    /**
     * Last page number received; 0 means nothing is loaded, so the next request asks for page 1.
     */
    int pageNum = 0;
    /**
     * Total number of pages reported by the server, compared with pageNum to decide whether more
     * can load.
     */
    int pageCount = 0;
    private BeanCallback attentionCallback = new MyAttentionCallback(this, MyAttentionBean.class);

    @SuppressLint("ValidFragment")
    public MyAttentionFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                  @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_myattention, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        // initViews runs on every onCreateView, so a recreated view starts with a fresh empty list
        // and adapter while pageNum keeps its old value.
        itemList = new ArrayList<MyAttentionBean.MyAttentionItem>();
        listView = (XListView2) rootView.findViewById(R.id.xlistview_myattention);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        // Pull-to-refresh stays off until the first page arrives; MyAttentionCallback.success
        // turns it on.
        listView.setPullRefreshEnable(false);
        listView.setOnItemClickListener(this);
        adapter = new AttentionAdapter(context, itemList);
        listView.setAdapter(adapter);
        loadingView = (GlobalLoadingView) rootView.findViewById(R.id.loadingView);
        loadingView.setOnReloadListener(this);

        StatEvents.reportTagsClick();
    }

    private void requestAttentions() {
        HashMap<String, Object> nes = new HashMap<String, Object>();
        nes.put("guestId", DS2Application.getInstance().getGuestId());
        nes.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        nes.put("pageSize", 10);
        // Example: with pageNum 2, the body asks for pageNum 3 with pageSize 10, and the answer
        // arrives on attentionCallback.
        nes.put("pageNum", pageNum + 1);
        String url = AppConfig.getInstance().buildUrl(ConfigKeys.ATTENTION_LIST);
        org.xutils.http.RequestParams request = new RequestBuilder(url).setJsonBody(nes).getRequest();
        RequestManager.getInstance().send(request, attentionCallback);
    }

    class AttentionAdapter extends BaseListAdapter<MyAttentionBean.MyAttentionItem> {
        public AttentionAdapter(Context context, ArrayList<MyAttentionBean.MyAttentionItem> items) {
            super(context, items);
        }

        @Override
        public View getView(final int position, View v, ViewGroup p) {
            return createItemView(position, v);
        }

        private View createItemView(int position, View v) {
            ItemMyattentionView view = null;
            try {
                if (v == null) {
                    view = (ItemMyattentionView) View.inflate(context, R.layout.item_my_attention, null);
                } else {
                    view = (ItemMyattentionView) v;
                }
                // Every row shares one cancel listener; the row index it needs is handed to bind
                // together with the item.
                view.bind(items.get(position), position);
                view.moreButton.setOnClickListener(MyAttentionFragment.this.cancelClickListener);
            } catch (Exception e) {

            } catch (Throwable e) {

            }

            return view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        try {
            // Positions are offset by one, so list position 1 maps to itemList index 0.
            if (itemList != null && itemList.size() > position - 1) {
                MyAttentionBean.MyAttentionItem item = itemList.get(position - 1);
                // Types 1, 3 and 4 open the brand detail, special detail and search result
                // screens, passing the attention value; any other type does nothing.
                switch (item.getAttentionType()) {
                    case 1:
                        attentionBean = null;
                        Intent i = new Intent(context, BrandDetailActivity.class);
                        i.putExtra("BrandDetail", "" + item.getAttentionValue());
                        startActivity(i);
                        break;
                    case 3:
                        attentionBean = null;
                        Intent i2 = new Intent(context, SpecialDetailActivity.class);
                        i2.putExtra("SpecialDetail", "" + item.getAttentionValue());
                        startActivity(i2);
                        break;
                    case 4:
                        attentionBean = null;
                        Intent i3 = new Intent(context,
                                SearchResultActivity.class);
                        i3.putExtra("classifyid", item.getAttentionValue());
                        i3.putExtra("title", "" + item.getTitle());
                        startActivity(i3);
                        break;
                }
            }
        } catch (Exception e) {
            Logger.debug(TAG, "onItemClick Exception:" + e.toString());
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Sends the set-attention request with attention 0 for the given type and value, along with
     * the user and guest ids; the answer goes to cancelRequestCallback, not to the list callback.
     */
    protected void cancelAttention(int attentionType, int attentionValue) {
        String url = AppConfig.getInstance().buildUrl(ConfigKeys.ATTENTION_SET);
        HashMap<String, Object> nes = new HashMap<String, Object>();
        nes.put("attentionValue", attentionValue);
        nes.put("attention", 0);
        nes.put("attentionType", attentionType);
        nes.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        nes.put("guestId", DS2Application.getInstance().getGuestId());
        org.xutils.http.RequestParams request = new RequestBuilder(url).setJsonBody(nes).getRequest();
        RequestManager.getInstance().send(request, cancelRequestCallback);
    }

    /**
     * Any banner update reloads the list from page 1.
     */
    @Override
    public void setBannerImage(String bannerImage) {
        this.onRefresh();
    }

    /**
     * Resetting pageNum to 0 makes requestAttentions ask for page 1, and MyAttentionCallback
     * clears itemList when page 1 arrives.
     */
    @Override
    public void onRefresh() {
        pageNum = 0;
        listView.setPullLoadEnable(true);
        requestAttentions();
    }

    /**
     * Load more, retry and reload all go through requestAttentions; only onRefresh and onReload
     * reset paging first.
     */
    @Override
    public void onLoadMore() {
        requestAttentions();
    }

    @Override
    public void onRetry() {
        requestAttentions();
    }

    @Override
    public void onReload() {
        this.onRefresh();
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

    /**
     * Returns the active flag from the base class, which starts as true.
     */
    public boolean isEnabled() {
        return active;
    }

    /**
     * Returns 0 until a page has arrived, and again after a row tap clears attentionBean.
     */
    public int getAttentionCount() {
        return attentionBean != null ? attentionBean.getCount() : 0;
    }

    /**
     * -1 until a row's cancel is confirmed.
     */
    int pendingPosition = -1;
    /**
     * One listener instance serves every row's more button and reads the row index from the
     * clicked view's tag.
     */
    View.OnClickListener cancelClickListener = new CancelClickListener(this);

    /**
     * Answers to cancelAttention arrive here, separate from attentionCallback, and are parsed as
     * PublicEmptyBean.
     */
    private BeanCallback cancelRequestCallback = new CancelAttentionCallback(this, PublicEmptyBean.class);

}

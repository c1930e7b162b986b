/*
 * Shows the user's coin balance and a list of coin records, ten per request, grouped by month in
 * an expandable list. onCreate and a pull-down each send two separate requests through
 * WelfareRequests: one for the balance and one for record page 1. showUserCoin and onRecordSuccess
 * apply a balance and a page of records to the screen. Each page lands in recordList, and
 * groupByMonth rebuilds the month titles and their records from that list. groupTitles and
 * childLists are the same list objects the adapter was built with, so they are cleared and
 * refilled, never reassigned.
 */
package com.almemex.ds2.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.activity.base.WelfareRequests;
import com.almemex.ds2.adapter.CoinRecordAdapter;
import com.almemex.ds2.bean.CoinRecordBean;
import com.almemex.ds2.bean.UserCoin;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.util.DateUtils;
import com.almemex.ds2.views.XListGroupView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 金点记录: the coin balance and the coin records, page by page, in month groups.
 */
public class CoinRecordActivity extends TopBaseActivity implements
        XListGroupView.IXListViewListener, GlobalLoadingView.ReloadListener {

    /**
     * Sent as pageSize with every record request; the page number itself is read back from each
     * answer.
     */
    private static final int PAGE_SIZE = 10;

    UserCoin userCoin;
    /** Every record loaded so far, newest first; the month groups are built from it. */
    ArrayList<CoinRecordBean.CoinRecordItem> recordList = new ArrayList<CoinRecordBean.CoinRecordItem>();
    /**
     * groupTitles.get(i) is the month title of childLists.get(i), so the two lists always grow and
     * clear together.
     */
    private ArrayList<String> groupTitles = new ArrayList<String>();
    private ArrayList<List<CoinRecordBean.CoinRecordItem>> childLists = new ArrayList<List<CoinRecordBean.CoinRecordItem>>();
    private CoinRecordAdapter adapter;
    GlobalLoadingView loadStateView;
    XListGroupView listView;
    private TextView coinText;
    private View emptyView;
    /** Last page loaded; 0 before the first. */
    private int pageNum = 0;
    /**
     * Total number of pages the server reports; loading more is offered only while pageNum is
     * below it.
     */
    private int pageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_record);
        setTitle(R.string.coin_record_title);
        coinText = (TextView) findViewById(R.id.tv_user_coin);
        emptyView = findViewById(R.id.coin_record_empty);
        listView = (XListGroupView) findViewById(R.id.lv_coin_record);
        listView.setPullRefreshEnable(true);
        // Stays off until an answer reports that more pages remain (see onRecordSuccess).
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        // No expand arrow is drawn, since every group is expanded after each load.
        listView.setGroupIndicator(null);
        adapter = new CoinRecordAdapter(this, groupTitles, childLists);
        listView.setAdapter(adapter);
        loadStateView = (GlobalLoadingView) findViewById(R.id.loadingView);
        loadStateView.setOnReloadListener(this);

        // The balance and the records are requested separately, so their answers may arrive in
        // either order.
        showProgressDialog();
        requestUserCoin();
        requestRecords(1);
    }

    private void requestUserCoin() {
        WelfareRequests.send(ConfigKeys.USER_COIN, new CoinRecordCallback(this, UserCoin.class));
    }

    private void requestRecords(int page) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageNum", page);
        params.put("pageSize", PAGE_SIZE);
        WelfareRequests.send(ConfigKeys.COIN_RECORD, params, new CoinRecordLoadCallback(this, CoinRecordBean.class));
    }

    void showUserCoin(UserCoin coin) {
        // A missing balance shows 0, so stale text from an earlier answer is not left on screen.
        coinText.setText(String.valueOf(coin == null ? 0 : coin.getCurrentCoinNum()));
    }

    /**
     * Page 1 starts the list over, later pages add to it; the month groups are then built again
     * from the whole list.
     */
    void onRecordSuccess(String requestUrl, Object result, String resultDesc) {
        // The loading state is hidden even when the answer carries no data.
        loadStateView.hide();
        CoinRecordBean bean = (CoinRecordBean) result;
        if (bean == null) {
            return;
        }
        // The page number comes from the answer, not the request, so any answer for page 1 starts
        // the list over, whichever action asked for it.
        pageNum = bean.getPageNum();
        pageCount = bean.getPageCount();
        if (pageNum == 1) {
            recordList.clear();
        }
        recordList.addAll(bean.getList());
        // Grouping the whole list keeps a month that spans two pages as one group: if page 1 ends
        // with records of one month and page 2 starts with more of that month, they join the same
        // group.
        groupByMonth();
        adapter.notifyDataSetChanged();
        // Every group is expanded again, including those from earlier pages, because the groups
        // were rebuilt from scratch.
        for (int i = 0; i < groupTitles.size(); i++) {
            listView.expandGroup(i);
        }
        // For example, pageNum 2 of pageCount 3 keeps pull-up loading on, while pageNum 3 of 3
        // turns it off.
        listView.setPullLoadEnable(pageNum < pageCount);
        emptyView.setVisibility(recordList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * One group per month ("yyyy-MM" of createTime) in list order; records of the same month
     * that follow each other share a group.
     */
    private void groupByMonth() {
        groupTitles.clear();
        childLists.clear();
        for (CoinRecordBean.CoinRecordItem item : recordList) {
            // createTime is used as milliseconds since the epoch, and DateUtils turns it into a
            // "yyyy-MM" key.
            String month = DateUtils.formatDate(new Date(item.getCreateTime()), "yyyy-MM");
            // Only the last title is compared, so grouping depends on the records arriving in time
            // order: a month that comes back after a different month gets a second group with the
            // same title.
            if (groupTitles.isEmpty() || !month.equals(groupTitles.get(groupTitles.size() - 1))) {
                groupTitles.add(month);
                childLists.add(new ArrayList<CoinRecordBean.CoinRecordItem>());
            }
            childLists.get(childLists.size() - 1).add(item);
        }
    }

    @Override
    public void onRefresh() {
        requestUserCoin();
        requestRecords(1);
    }

    @Override
    public void onLoadMore() {
        // pageNum is the page the server last returned, so this asks for the page after it; before
        // any answer it asks for page 1.
        requestRecords(pageNum + 1);
    }

    @Override
    public void onReload() {
        onRefresh();
    }
}

/*
 * Lists the user's prizes and claims one on request. Each onResume reloads the list through
 * ReceiveListCallback, and refreshViews marks where each status group starts. receivePrize stores
 * the claim's activity id, type and name, then shows a confirm dialog whose buttons lead back to
 * onClick. The left button cancels and the right one calls submitPrize, whose reply goes to
 * ReceiveGoodsSubmitCallback. Tapping the error view retries the load.
 */
package com.almemex.ds2.activity.receivegoods;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.activity.base.WelfareRequests;
import com.almemex.ds2.adapter.ReceiveGoodsAdapter;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.dialog.WelfareWarnDialog;
import com.almemex.ds2.util.ToastUtil;
import com.almemex.ds2.views.ReceiveItemBean;
import com.almemex.ds2.views.ReceiveListBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user's prizes: claim one directly after a confirm (prize types 1 and 3) or through the
 * address form (type 2, opened by the adapter). The list loads each time the screen comes back.
 */
public class ReceiveGoodsActivity extends TopBaseActivity implements View.OnClickListener {
    ArrayList<ReceiveItemBean> goodsList = new ArrayList<ReceiveItemBean>();
    ReceiveListBean receiveListBean;
    ReceiveGoodsAdapter adapter;
    View errorView;
    View emptyView;
    View contentView;
    /** Prize name of the claim in progress, reported once it succeeds. */
    String lotteryName = "";
    private String claimActivityId;
    private int claimPrizeType;
    private WelfareWarnDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_goods);
        setToolbarTitle(getString(R.string.receive_goods_title));
        errorView = findViewById(R.id.errorView);
        emptyView = findViewById(R.id.emptyView);
        contentView = findViewById(R.id.receiveList);
        // The adapter is built on this activity and on goodsList, the list that refreshViews
        // walks.
        adapter = new ReceiveGoodsAdapter(this, goodsList);
        ((ListView) contentView).setAdapter(adapter);
        errorView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The load runs here rather than in onCreate, so the list also reloads when the user
        // returns from another screen.
        loadList();
    }

    private void loadList() {
        WelfareRequests.send(ConfigKeys.RECEIVE_LIST, new ReceiveListCallback(this, ReceiveListBean.class));
    }

    /** Each change of status starts a new group, shown with a spacer above its first row. */
    void refreshViews() {
        for (int i = 0; i < goodsList.size(); i++) {
            // Row 0 never gets a spacer. For example, statuses 1,1,2,2,3 give spacers on rows 2
            // and 4.
            goodsList.get(i).setShowSpace(i > 0 && goodsList.get(i).getStatus() != goodsList.get(i - 1).getStatus());
        }
    }

    /** Asks to confirm the claim; the confirm button sends it. */
    public void receivePrize(String activityId, int prizeType, String prizeName) {
        // These are kept in fields because the request is sent later, from the dialog's confirm
        // button.
        claimActivityId = activityId;
        claimPrizeType = prizeType;
        lotteryName = prizeName;
        // This activity is passed as both click listeners, so both dialog buttons arrive in
        // onClick.
        confirmDialog = new WelfareWarnDialog(context, getString(R.string.receive_goods_confirm, prizeName),
                getString(R.string.cancel), getString(R.string.button_get_award), -1, -1, this, this);
        confirmDialog.show();
    }

    private void submitPrize() {
        showProgressDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityId", claimActivityId);
        // prizeType is sent as the int that receivePrize received.
        params.put("prizeType", claimPrizeType);
        WelfareRequests.send(ConfigKeys.RECEIVE_GOODS, params, new ReceiveGoodsSubmitCallback(this, PublicEmptyBean.class));
    }

    void dismissDialog() {
        // The null check covers a cancel before any dialog exists, and isShowing skips a dialog
        // that is already closed.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    void showTip(String tip) {
        ToastUtil.showToast(context, tip);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.dialog_walefare_warn_left:
                // Cancelling clears the stored name, so a later success doesn't report this prize.
                lotteryName = "";
                dismissDialog();
                break;
            case R.id.dialog_walefare_warn_right:
                submitPrize();
                break;
            case R.id.errorView:
                // The error view is hidden before the retry is sent.
                errorView.setVisibility(View.GONE);
                loadList();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

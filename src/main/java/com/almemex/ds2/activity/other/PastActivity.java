package com.almemex.ds2.activity.other;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.activity.base.WelfareRequests;
import com.almemex.ds2.adapter.PastPrizeAdapter;
import com.almemex.ds2.bean.GetPastBean;
import com.almemex.ds2.bean.PastBean;
import com.almemex.ds2.bean.PastItem;
import com.almemex.ds2.config.ConfigKeys;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 往期活动: the banner and the days of past sign-in activities, three to a row; a day with a prize
 * still to claim asks the server for it and shows the answer in a tip.
 */
public class PastActivity extends TopBaseActivity {

    ArrayList<PastItem> pastList = new ArrayList<PastItem>();
    PastPrizeAdapter adapter;
    ImageView bannerImage;
    GridView listView;
    /** The code of the last failed request. */
    String errorCode;
    AdapterView.OnItemClickListener itemClickListener = new PastItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past);
        setTitle(R.string.past_title);
        bannerImage = (ImageView) findViewById(R.id.past_banner);
        listView = (GridView) findViewById(R.id.past_grid);
        adapter = new PastPrizeAdapter(this, pastList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        requestPast();
    }

    private void requestPast() {
        WelfareRequests.send(ConfigKeys.PAST_LIST, new PastCallback(this, PastBean.class));
    }

    void getPastPrize(String activityId) {
        showProgressDialog();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("activityId", activityId);
        WelfareRequests.send(ConfigKeys.PAST_PRIZE, params, new PastPrizeCallback(this, GetPastBean.class));
    }

    void showTipDialog(String msg) {
        showWarnDialogNoResult(msg);
    }
}

/*
 * Shows a finished exchange. The code and card number come straight from the intent, while the
 * goods item is asked for by snapshot id and the user's coins are asked for alongside, each
 * through WelfareRequests with its own callback. handleGoodsDetails fills the goods views, and
 * leaving sets RESULT_OK only when the screen was opened from the welfare pages.
 */
package com.almemex.ds2.activity.exchange;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.activity.base.WelfareRequests;
import com.almemex.ds2.bean.UserCoin;
import com.almemex.ds2.bean.WalfareGoldsBean;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * Shows an exchanged goods item as it was when exchanged (extra "snapshotId"), its exchange code
 * and card number, and refreshes the stored coins. Done closes it; opened from the welfare pages
 * (from_WLFARE_PAGE) it answers RESULT_OK so the exchange screens close too.
 */
public class ExchangeSuccessActivity extends TopBaseActivity implements View.OnClickListener {
    private ImageView goodsImage;
    private TextView nameView;
    private TextView priceView;
    /**
     * Read once in onCreate; decides whether leaving reports RESULT_OK.
     */
    private boolean fromWalfarePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_success);
        setToolbarTitle(getString(R.string.exchange_success_title));
        fromWalfarePage = getIntent().getBooleanExtra("from_WLFARE_PAGE", false);
        goodsImage = (ImageView) findViewById(R.id.goodsImage);
        nameView = (TextView) findViewById(R.id.goodsName);
        priceView = (TextView) findViewById(R.id.goodsPrice);
        ((TextView) findViewById(R.id.exchangeCode)).setText(getIntent().getStringExtra("exchangeCode"));
        ((TextView) findViewById(R.id.exchangeCardNum)).setText(getIntent().getStringExtra("exchangeCardNum"));
        findViewById(R.id.doneButton).setOnClickListener(this);
        // The content layout stays hidden behind the loading layout until showContentView is
        // called.
        bindViews(R.id.contentLayout, R.id.loadingLayout);
        showLoadingView();

        // Both requests go out at once; their answers can arrive in either order.
        showProgressDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("snapshotId", getIntent().getStringExtra("snapshotId"));
        WelfareRequests.send(ConfigKeys.GOODS_DETAILS, params, new GoodsDetailsCallback(this, WalfareGoldsBean.class));
        WelfareRequests.send(ConfigKeys.USER_COIN, new CoinCallback(this, UserCoin.class));
    }

    /** Public so this screen's callbacks can show the content. */
    @Override
    public void showContentView() {
        super.showContentView();
    }

    void handleGoodsDetails(String code, Object data, String msg) {
        WalfareGoldsBean goods = (WalfareGoldsBean) data;
        // A null answer leaves the goods views as the layout has them.
        if (goods == null) {
            return;
        }
        ImageLoader.loadImage(goods.getGoodsImageUrl(), goodsImage, R.drawable.piaogen);
        nameView.setText(goods.getGoodsName());
        // The price goes through StringUtils.formatCount into the goods_price string.
        priceView.setText(getString(R.string.goods_price, StringUtils.formatCount(goods.getPrice())));
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.doneButton) {
            // Done takes the same path as the back key, so both set the result the same way.
            onBackPressed();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        if (fromWalfarePage) {
            // Otherwise no result is set and the caller receives RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        finish();
    }
}

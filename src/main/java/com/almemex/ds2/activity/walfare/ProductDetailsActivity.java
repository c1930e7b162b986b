/*
 * Displays one goods item and starts its exchange. onCreate binds the views, shows the loading
 * layout and the stored coin count, then calls loadDetails. That method sends GOODS_DETAILS and
 * USER_COIN at the same time under one progress dialog. handleGoodsDetails stores the answer in
 * goods, fills the views and switches to the content layout. The exchange button does nothing
 * until goods is set; after that it sends EXCHANGE_CHECK. When proceed starts the voice screen and
 * it returns RESULT_OK, loadDetails runs again.
 */
package com.almemex.ds2.activity.walfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.activity.base.WelfareRequests;
import com.almemex.ds2.activity.exchange.ExChangeVoiceActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.bean.UserCoin;
import com.almemex.ds2.bean.WalfareGoldsBean;
import com.almemex.ds2.callback.ErrorPresenter;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * Details of one goods item (extra "goodsId") with the user's coins. Exchange asks the server
 * whether the exchange may go ahead, then runs the device-verified action; once it proceeds the
 * voice code screen takes over.
 */
public class ProductDetailsActivity extends TopBaseActivity implements ErrorPresenter, View.OnClickListener {
    /**
     * Matches the voice screen's result in onActivityResult so that only a finished exchange
     * triggers a reload.
     */
    private static final int EXCHANGE_REQUEST_CODE = 126;

    private String goodsId;
    /**
     * Shared by the display, the click check and proceed. It stays null until the details answer
     * brings a bean.
     */
    private WalfareGoldsBean goods;
    private ImageView goodsImage;
    private TextView nameView;
    private TextView priceView;
    private TextView stockView;
    private TextView soldView;
    private TextView descView;
    private TextView coinView;

    private BeanCallback goodsDetailsCallback = new GoodsDetailsCallback(this, WalfareGoldsBean.class);
    private BeanCallback coinCallback = new CoinRefreshCallback(this, UserCoin.class);
    private BeanCallback exchangeCallback = new ExchangeCallback(this, PublicEmptyBean.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        setToolbarTitle(getString(R.string.product_details_title));
        setPresenter(this);
        goodsId = getIntent().getStringExtra("goodsId");

        goodsImage = (ImageView) findViewById(R.id.goodsImage);
        nameView = (TextView) findViewById(R.id.goodsName);
        priceView = (TextView) findViewById(R.id.goodsPrice);
        stockView = (TextView) findViewById(R.id.goodsStock);
        soldView = (TextView) findViewById(R.id.goodsSold);
        descView = (TextView) findViewById(R.id.goodsDesc);
        coinView = (TextView) findViewById(R.id.myCoin);
        findViewById(R.id.exchangeButton).setOnClickListener(this);

        // The loading layout stays visible until handleGoodsDetails calls showContentView.
        bindViews(R.id.contentLayout, R.id.loadingLayout);
        showLoadingView();
        // The coins already stored are shown right away, before the fresh USER_COIN answer
        // arrives.
        updateCoinView();
        loadDetails();
    }

    private void loadDetails() {
        showProgressDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        WelfareRequests.send(ConfigKeys.GOODS_DETAILS, params, goodsDetailsCallback);
        // Both requests are sent back to back and are not chained, so their answers can come back
        // in either order.
        WelfareRequests.send(ConfigKeys.USER_COIN, coinCallback);
    }

    void handleGoodsDetails(String code, Object data, String msg) {
        // A null answer is still stored. It keeps the loading view on screen and turns the
        // exchange button into a no-op.
        goods = (WalfareGoldsBean) data;
        if (goods == null) {
            return;
        }
        ImageLoader.loadImage(goods.getGoodsImageUrl(), goodsImage, R.drawable.piaogen);
        nameView.setText(goods.getGoodsName());
        priceView.setText(getString(R.string.goods_price, StringUtils.formatCount(goods.getPrice())));
        // The stock and sold labels are literal strings, not resources, and only the numbers pass
        // through formatCount.
        stockView.setText("库存:" + StringUtils.formatCount(goods.getStockNum()));
        soldView.setText("已售:" + StringUtils.formatCount(goods.getSaledNum()));
        descView.setText(goods.getGoodsDesc());
        showContentView();
    }

    /** Shows the coins stored by the last coin answer (0 when none). */
    void updateCoinView() {
        UserCoin userCoin = DS2Application.getInstance().getAssetInfo();
        coinView.setText(getString(R.string.my_coin, StringUtils.formatNumber(userCoin.getTotalCoin())));
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Taps that come before the details have loaded are ignored, because there is no goods
        // item to exchange yet.
        if (v.getId() == R.id.exchangeButton && goods != null) {
            showProgressDialog();
            HashMap<String, Object> params = new HashMap<>();
            // The id comes from the server's bean, not from the goodsId extra this screen was
            // opened with.
            params.put("goodsId", goods.getGoodsId());
            WelfareRequests.send(ConfigKeys.EXCHANGE_CHECK, params, exchangeCallback);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /** The device check let the exchange through: the voice code screen exchanges the goods. */
    @Override
    public void proceed(String sessionId) {
        hideProgressDialog();
        Intent intent = new Intent(context, ExChangeVoiceActivity.class);
        // The voice screen receives the whole goods bean together with the session id of the
        // device check.
        intent.putExtra("goods", goods);
        intent.putExtra("sessionId", sessionId);
        startActivityForResult(intent, EXCHANGE_REQUEST_CODE);
    }

    @Override
    public void showError(boolean show, Context context, String message) {
        hideProgressDialog();
        if (show) {
            showWarnDialog(message);
        }
    }

    /** After an exchange the stock and the coins have changed: both are loaded again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves the current stock and coins on screen.
        if (requestCode == EXCHANGE_REQUEST_CODE && resultCode == RESULT_OK) {
            loadDetails();
        }
    }
}

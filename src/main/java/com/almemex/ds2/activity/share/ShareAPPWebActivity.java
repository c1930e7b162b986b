package com.almemex.ds2.activity.share;

import android.os.Bundle;
import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;

/**
 * The share screen while sharing earns coins: the invite page of this user and the coins already
 * earned (extra "ShareAPPActivity.INTENT_KEY_COINS_COUNT").
 */
public class ShareAPPWebActivity extends ShareAPPActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int coins = getIntent().getIntExtra("ShareAPPActivity.INTENT_KEY_COINS_COUNT", 0);
        coinsText.setText(getString(R.string.had_get) + coins + getString(R.string.coin));
        coinsText.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getShareUrl() {
        return AppConfig.getInstance().buildUrl(ConfigKeys.SHARE_INVITE_PAGE) + "?activityId=" + activityId
                + "&userId=" + DS2Application.getInstance().getUserBean().getUserId();
    }
}

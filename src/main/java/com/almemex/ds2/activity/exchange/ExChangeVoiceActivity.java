package com.almemex.ds2.activity.exchange;

import android.media.MediaPlayer;
import android.os.Bundle;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.base.BaseExChangeActivity;
import com.almemex.ds2.activity.base.VoiceCodeStep;
import com.almemex.ds2.bean.WalfareGoldsBean;
import com.almemex.ds2.views.VoicePwdEditText;

/**
 * Voice code step of an exchange (extras "goods", "sessionId", optional "addressId"). The code is
 * read out by a phone call to the user's number; its fourth digit sends the exchange.
 */
public class ExChangeVoiceActivity extends BaseExChangeActivity {
    VoicePwdEditText pwdEditText;
    /** Plays a voice prompt while one is set; none is bundled, so it stays null here. */
    MediaPlayer voicePlayer;
    WalfareGoldsBean goods;
    String addressId;
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goods = (WalfareGoldsBean) getIntent().getSerializableExtra("goods");
        sessionId = getIntent().getStringExtra("sessionId");
        addressId = getIntent().getStringExtra("addressId");
        if (addressId == null) {
            addressId = "";
        }
        // Asks the server to call the user with the exchange code.
        pwdEditText = VoiceCodeStep.show(this, R.string.exchange_voice_title, new PayInputFinishListener(this),
                new ShowKeyboardRunnable(this), loader);
    }

    /** addressId is not part of the exchange request; the stock status is reported as its message. */
    void exchangeGoods(String code, String goodsId, String addressId, String stockStatus) {
        exchange(code, goodsId, sessionId, stockStatus);
    }
}

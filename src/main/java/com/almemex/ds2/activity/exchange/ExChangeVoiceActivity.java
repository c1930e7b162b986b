package com.almemex.ds2.activity.exchange;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.base.BaseExChangeActivity;
import com.almemex.ds2.app.DS2Application;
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
        setContentView(R.layout.activity_voice_code);
        setToolbarTitle(getString(R.string.exchange_voice_title));
        goods = (WalfareGoldsBean) getIntent().getSerializableExtra("goods");
        sessionId = getIntent().getStringExtra("sessionId");
        addressId = getIntent().getStringExtra("addressId");
        if (addressId == null) {
            addressId = "";
        }
        ((TextView) findViewById(R.id.voiceHint)).setText(getString(R.string.voice_code_hint,
                DS2Application.getInstance().getUserBean().getUserName()));
        pwdEditText = (VoicePwdEditText) findViewById(R.id.pwdEditText);
        pwdEditText.setOnInputFinishListener(new PayInputFinishListener(this));
        handler.postDelayed(new ShowKeyboardRunnable(this), 300);
        // Asks the server to call the user with the exchange code.
        loader.send();
    }

    /** addressId is not part of the exchange request; the stock status is reported as its message. */
    void exchangeGoods(String code, String goodsId, String addressId, String stockStatus) {
        exchange(code, goodsId, sessionId, stockStatus);
    }
}

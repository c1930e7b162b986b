package com.almemex.ds2.activity.receivegoods;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Tells the user a prize was claimed (message in extra "ReceiveGoodsDialog_name"); a screen styled
 * as a dialog that answers RESULT_OK when closed with its button.
 */
public class ReceiveGoodsDialog extends TopBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_receive_goods);
        ((TextView) findViewById(R.id.receiveGoodsMessage)).setText(getIntent().getStringExtra("ReceiveGoodsDialog_name"));
        findViewById(R.id.receiveGoodsOk).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        setResult(RESULT_OK);
        finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}

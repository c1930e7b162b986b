package com.almemex.ds2.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * A message with one confirm button, as a dialog-themed activity. Extras: show_msg and, optionally,
 * YES_BTN_NAME. The button answers RESULT_OK; back answers RESULT_CANCELED.
 */
public class WarnDialog extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_warn);
        setFinishOnTouchOutside(false);

        ((TextView) findViewById(R.id.message)).setText(getIntent().getStringExtra("show_msg"));
        TextView yesButton = (TextView) findViewById(R.id.yes);
        String yesName = getIntent().getStringExtra("YES_BTN_NAME");
        if (!StringUtils.isEmpty(yesName)) {
            yesButton.setText(yesName);
        }
        yesButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        setResult(RESULT_OK);
        finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}

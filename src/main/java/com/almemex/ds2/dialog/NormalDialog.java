package com.almemex.ds2.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * A message with a confirm and a cancel button, as a dialog-themed activity. Extras: show_msg and,
 * optionally, YES_BTN_NAME and NO_BTN_NAME. Confirm answers RESULT_OK; cancel and back answer
 * RESULT_CANCELED.
 */
public class NormalDialog extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_normal);
        setFinishOnTouchOutside(false);

        ((TextView) findViewById(R.id.message)).setText(getIntent().getStringExtra("show_msg"));
        TextView yesButton = (TextView) findViewById(R.id.yes);
        TextView noButton = (TextView) findViewById(R.id.no);
        String yesName = getIntent().getStringExtra("YES_BTN_NAME");
        String noName = getIntent().getStringExtra("NO_BTN_NAME");
        if (!StringUtils.isEmpty(yesName)) {
            yesButton.setText(yesName);
        }
        if (!StringUtils.isEmpty(noName)) {
            noButton.setText(noName);
        }
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        setResult(v.getId() == R.id.yes ? RESULT_OK : RESULT_CANCELED);
        finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}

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
        setContentView(getLayoutId());
        setFinishOnTouchOutside(false);

        ((TextView) findViewById(R.id.message)).setText(getIntent().getStringExtra("show_msg"));
        bindButton(R.id.yes, "YES_BTN_NAME");
    }

    protected int getLayoutId() {
        return R.layout.dialog_warn;
    }

    /** The button answers this click; the extra, when given, names it. */
    protected void bindButton(int id, String nameExtra) {
        TextView button = (TextView) findViewById(id);
        String name = getIntent().getStringExtra(nameExtra);
        if (!StringUtils.isEmpty(name)) {
            button.setText(name);
        }
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        setResult(v.getId() == R.id.yes ? RESULT_OK : RESULT_CANCELED);
        finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Fetches the about text once in onCreate and shows the version name at once; onRequestSuccess
 * fills in the text when the answer comes. Taps on the rating row open a new dialog each time, and
 * the latest one is held in a field so onDestroy can close it.
 */
package com.almemex.ds2.activity.other;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.AboutBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.DeviceInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * About the app: version and the about text from the server; the rating row asks whether the
 * user has something to tell us and opens the feedback screen.
 */
public class AboutDsActivity extends TopBaseActivity implements View.OnClickListener {

    static final String TAG = AboutDsActivity.class.getSimpleName();

    /**
     * Null until the rating row is first tapped; onDestroy checks for that.
     */
    Dialog dialog;
    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_ds);
        setTitle(R.string.about_ds);
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.version_name, DeviceInfo.getVersionName()));
        // Kept as a field because the about text is set later, in onRequestSuccess.
        contentText = (TextView) findViewById(R.id.about_content);
        findViewById(R.id.about_score).setOnClickListener(this);
        showProgressDialog();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        // Only guestId is sent; onRequestSuccess casts its data to AboutBean, the class given to
        // the callback here.
        RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.ABOUT_INFO))
                .setJsonBody(params).getRequest(), new AboutDsCallback(this, AboutBean.class));
    }

    void onRequestSuccess(String code, Object data, String message) {
        contentText.setText(((AboutBean) data).getContent());
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the rating row has this listener, so every tap builds a fresh dialog and the field
        // keeps just the latest one.
        dialog = new Dialog(this);
        // Android requires requestWindowFeature before setContentView, so these two lines cannot
        // swap.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_about_score);
        dialog.findViewById(R.id.about_dialog_dismiss).setOnClickListener(new AboutDsDismissListener(this));
        dialog.findViewById(R.id.about_dialog_feedback).setOnClickListener(new AboutDsFeedbackListener(this));
        dialog.show();
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not leaked.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}

/*
 * Decides once in onCreate between guide pages in a pager and the login, register and skip
 * buttons, and keeps in backToCaller whether a web page opened it. Login and register are started
 * with one request code, so both end in the same onActivityResult branch, and every way out, a
 * skip or a login, goes through leave.
 */
package com.almemex.ds2.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.adapter.GuidePagerAdapter;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.prefs.AppPrefs;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-run guide pages while soft_version is not this version (the last page stores it and
 * reopens this screen), else the login guide: log in, register or skip to the main screen. Opened
 * from a web page (LOGIN_AFTER_FINISH) it goes back there instead, RESULT_OK after a login.
 */
public class LoginGuideActivity extends TopBaseActivity implements View.OnClickListener {

    /**
     * Shared by the login and the register screen, so a RESULT_OK from either is handled alike.
     */
    private static final int REQUEST_LOGIN = 0x2001;
    /**
     * Parallel to GUIDE_COLORS: page i takes text i and colour i, so the colour array must be at
     * least as long as this one, whose length sets the page count.
     */
    private static final int[] GUIDE_TEXTS = {R.string.guide_page_1, R.string.guide_page_2, R.string.guide_page_3};
    private static final int[] GUIDE_COLORS = {R.color.guide_page_1, R.color.guide_page_2, R.color.guide_page_3};

    /**
     * Set from LOGIN_AFTER_FINISH in onCreate; leave reads it to decide whether the main screen
     * opens.
     */
    private boolean backToCaller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_guide);
        backToCaller = getIntent().hasExtra("LOGIN_AFTER_FINISH");

        ViewPager guidePager = (ViewPager) findViewById(R.id.guidePager);
        View loginButtons = findViewById(R.id.loginButtons);
        // A caller passing LOGIN_AFTER_FINISH always gets the buttons, whatever version is stored.
        if (!backToCaller && !AppPrefs.getString2("soft_version").equals(DeviceInfo.getVersionName())) {
            List<View> pages = new ArrayList<View>();
            for (int i = 0; i < GUIDE_TEXTS.length; i++) {
                // The inflated root is cast to TextView, so item_guide_page must have a TextView
                // as its root.
                TextView page = (TextView) View.inflate(this, R.layout.item_guide_page, null);
                page.setText(GUIDE_TEXTS[i]);
                page.setBackgroundResource(GUIDE_COLORS[i]);
                pages.add(page);
            }
            guidePager.setAdapter(new GuidePagerAdapter(pages, this));
            loginButtons.setVisibility(View.GONE);
        } else {
            guidePager.setVisibility(View.GONE);
            findViewById(R.id.login).setOnClickListener(this);
            findViewById(R.id.register).setOnClickListener(this);
            findViewById(R.id.skip).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.login:
                StatEvents.reportLoginClick();
                startActivityForResult(new Intent(this, LoginActivity2.class), REQUEST_LOGIN);
                break;
            case R.id.register:
                StatEvents.reportRegisterClick();
                startActivityForResult(new Intent(this, RegisterActivity2.class), REQUEST_LOGIN);
                break;
            case R.id.skip:
                StatEvents.reportSkipClick();
                // Skip sets no result, so a caller gets the default RESULT_CANCELED.
                leave();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            leave();
        }
    }

    private void leave() {
        // From a web page the activity only finishes and returns to it; otherwise the main screen
        // opens first.
        if (!backToCaller) {
            goToMainPage();
        }
        finish();
    }
}

package com.almemex.ds2.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.util.CacheUtil;
import com.almemex.ds2.util.StatEvents;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Settings: the cache size with a clear action, and the copyright page.
 */
public class UserSettingActivity extends TopBaseActivity implements View.OnClickListener {

    TextView cacheSizeText;
    View clearingView;
    View clearedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        setTitle(R.string.setting);
        cacheSizeText = (TextView) findViewById(R.id.setting_cache_size);
        clearingView = findViewById(R.id.setting_cache_clearing);
        clearedView = findViewById(R.id.setting_cache_cleared);
        // The size is read once, as the text that CacheUtil returns for this context.
        cacheSizeText.setText(CacheUtil.getCacheSize(this));
        findViewById(R.id.setting_clear_cache).setOnClickListener(this);
        findViewById(R.id.setting_copyright).setOnClickListener(this);
        StatEvents.reportSettingClick();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.setting_clear_cache:
                StatEvents.reportCacheClick();
                // The clearing state is shown and the cleared state hidden before the work is
                // queued, so the user sees it while the work runs.
                clearingView.setVisibility(View.VISIBLE);
                clearedView.setVisibility(View.GONE);
                // The clearing is posted to the inherited handler as a ClearCacheRunnable given
                // this activity, rather than run inside the click.
                handler.post(new ClearCacheRunnable(this));
                break;
            case R.id.setting_copyright:
                StatEvents.reportCopyrightClick();
                Intent intent = new Intent(this, SettingWebActivity.class);
                // These extras use the keys that SettingWebActivity reads: ACCESS_URL for the page
                // and TITLE_NAME for the toolbar.
                intent.putExtra("ACCESS_URL", AppConfig.getInstance().buildUrl(ConfigKeys.COPYRIGHT_PAGE));
                intent.putExtra("TITLE_NAME", getString(R.string.copyright));
                startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

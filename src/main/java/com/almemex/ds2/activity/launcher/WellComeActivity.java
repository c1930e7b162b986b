package com.almemex.ds2.activity.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.activity.login.LoginGuideActivity;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.app.ClientConfig;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.AccessTokenBean;
import com.almemex.ds2.bean.BootAdvertBean;
import com.almemex.ds2.bean.PersonlMainInfoBean;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.bean.SwitchInfoBean;
import com.almemex.ds2.bean.UserBean;
import com.almemex.ds2.bean.UserInfoDataBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.service.DSService;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.prefs.AppPrefs;

import java.util.HashMap;

/**
 * The launcher. Runs the start sequence in order: temp token (its expiry goes to DSService), app
 * config (the switches), startup data (basic and asset info, splash ad), and for a logged-in user
 * the startup user and the person info; then the splash ad image is loaded into the cache. Once
 * that is done and START_DELAY_MS have passed, it opens the first-run guide, the splash ad or the
 * main screen. A failed request ends the sequence without an ad.
 */
public class WellComeActivity extends TopBaseActivity {

    private static final String TAG = "WellComeActivity";
    private static final long START_DELAY_MS = 2000;

    private final Gson gson = new Gson();
    private final Runnable delayedStartTask = new DelayedStartTask(this);
    private TextView welcomeText;
    /**
     * The splash ad of the startup data, shown only once its image is in the cache.
     */
    private BootAdvertBean advertisement;
    private boolean delayPassed = false;
    private boolean startupDone = false;
    private boolean adReady = false;
    private boolean leaving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        welcomeText = (TextView) findViewById(R.id.welcomeText);
        handler.postDelayed(delayedStartTask, START_DELAY_MS);
        requestLaunchReport();
        requestTempToken();
    }

    @Override
    protected void onDestroy() {
        leaving = true;
        handler.removeCallbacks(delayedStartTask);
        super.onDestroy();
    }

    private HashMap<String, Object> baseParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        return params;
    }

    private void send(String path, HashMap<String, Object> params, BeanCallback callback) {
        RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(path))
                .setJsonBody(params).getRequest(), callback);
    }

    /**
     * Reports the launch with channel and version; the answer is only logged.
     */
    private void requestLaunchReport() {
        HashMap<String, Object> params = baseParams();
        params.put("channel", DS2Application.getChannel());
        params.put("versionName", DeviceInfo.getVersionName());
        send(ConfigKeys.APP_LAUNCH, params, new ConfigLoadCallback(this, PublicEmptyBean.class));
    }

    private void requestTempToken() {
        send(ConfigKeys.TEMP_TOKEN, baseParams(), new TempTokenCallback(this, AccessTokenBean.class));
    }

    /**
     * The token itself is stored by BeanCallback. The sequence goes on whatever the result.
     */
    void handleTempTokenResult(String code, Object data, String msg) {
        Logger.debug(TAG, "temp token " + code + " " + msg);
        send(ConfigKeys.APP_CONFIG, baseParams(), new AppConfigCallback(this, SwitchInfoBean.class));
    }

    /**
     * Hands the token expiry (3333, "expireTimeForApp,expireTime" in ms) or its failure (3332) to
     * DSService, which starts the token refresher.
     */
    void sendTokenMessage(int type, String value) {
        Intent intent = new Intent(this, DSService.class);
        intent.putExtra(DSService.TOKEN_TYPE_KEY, type);
        intent.putExtra(DSService.TOKEN_VALUE_KEY, value);
        startService(intent);
    }

    void onAppConfigLoaded(String code, Object data, String msg) {
        DS2Application.getInstance().setSwitchInfoBeanStr(gson.toJson(data));
        send(ConfigKeys.STARTUP_DATA, baseParams(), new StartupDataCallback(this, UserInfoDataBean.class));
    }

    void onStartupDataLoaded(String code, Object data, String msg) {
        UserInfoDataBean bean = (UserInfoDataBean) data;
        if (bean.getBasicInfo() != null) {
            DS2Application.getInstance().setBasicInfoBeanStr(gson.toJson(bean.getBasicInfo()));
        }
        if (bean.getAssetInfo() != null) {
            DS2Application.getInstance().setAssetInfoBeanStr(gson.toJson(bean.getAssetInfo()));
        }
        if (bean.getSwitchInfo() != null) {
            DS2Application.getInstance().setSwitchInfoBeanStr(gson.toJson(bean.getSwitchInfo()));
        }
        advertisement = bean.getAdvertInfo();
        if (DS2Application.getInstance().isLogin()) {
            send(ConfigKeys.STARTUP_USER, baseParams(), new StartupUserCallback(this, UserBean.class));
        } else {
            loadLaunchImage();
        }
    }

    /**
     * The server's copy of the logged-in user, with its current userToken, replaces the stored one.
     */
    void onStartupUserLoaded(String code, Object data, String msg) {
        UserBean user = (UserBean) data;
        if (user != null && !StringUtils.isEmpty(user.getUserId())) {
            DS2Application.getInstance().setUserBeanStr(gson.toJson(user));
        }
        HashMap<String, Object> params = baseParams();
        params.put("noticeClickDate", "");
        send(ConfigKeys.PERSONAL_MAIN_INFO, params, new PersonInfoCallback(this, PersonlMainInfoBean.class));
    }

    void onPersonInfoLoaded(String code, Object data, String msg) {
        PersonlMainInfoBean info = (PersonlMainInfoBean) data;
        if (!StringUtils.isEmpty(info.getUserName())) {
            welcomeText.setText(getString(R.string.welcome_back, info.getUserName()));
        }
        loadLaunchImage();
    }

    void onPersonInfoFailed() {
        loadLaunchImage();
    }

    void onStartupRequestFailed() {
        startupDone = true;
        next();
    }

    /**
     * Caches the splash ad image; LaunchImageTarget answers with onLaunchImageReady or goToMain.
     * No ad on the first run, and none whose ad the user has already tapped.
     */
    private void loadLaunchImage() {
        if (!isFirstRun() && advertisement != null && !StringUtils.isEmpty(advertisement.getImage())
                && !StringUtils.isEmpty(advertisement.getId())
                && !advertisement.getId().equals(ClientConfig.getClickedSplashAd())) {
            Glide.with(this).load(advertisement.getImage()).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(new LaunchImageTarget(this));
        } else {
            startupDone = true;
            next();
        }
    }

    void onLaunchImageReady() {
        adReady = true;
        startupDone = true;
        next();
    }

    void onDelayedStart() {
        delayPassed = true;
        next();
    }

    /**
     * The guide runs while the stored soft_version is not this version.
     */
    private boolean isFirstRun() {
        return !AppPrefs.getString2("soft_version").equals(DeviceInfo.getVersionName());
    }

    private void next() {
        if (!delayPassed || !startupDone || leaving) {
            return;
        }
        if (isFirstRun()) {
            leaving = true;
            startActivity(new Intent(this, LoginGuideActivity.class));
            finish();
        } else if (adReady) {
            leaving = true;
            Intent intent = new Intent(this, BootAdvertisingActivity.class);
            intent.putExtra(BootAdvertisingActivity.EXTRA_ADVERTISEMENT, advertisement);
            startActivity(intent);
            finish();
        } else {
            goToMain();
        }
    }

    /**
     * Opens the main screen without the first-launch flag, so its home ad may show.
     */
    void goToMain() {
        if (leaving) {
            return;
        }
        leaving = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

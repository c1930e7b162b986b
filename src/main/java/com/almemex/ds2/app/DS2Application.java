/*
 * Application subclass that acts as a process-wide singleton: the constructor stores the instance
 * so static getInstance() works before onCreate. onCreate registers a time-tick receiver, sets up
 * xUtils and its database config, the share platforms and the TCAgent analytics, and records
 * appContext last. Session data (token, guest id, user, basic, asset and switch info) is stored as
 * strings in AppPrefs. Each value also has an in-memory copy that its getter reloads from AppPrefs
 * only while the copy is empty. The typed getters parse that JSON and return a default object when
 * parsing yields null.
 */
package com.almemex.ds2.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import org.xutils.x;

import com.almemex.ds2.bean.NewMsgBean;
import com.almemex.ds2.bean.NotifyMsgBean;
import com.almemex.ds2.bean.SwitchInfoBean;
import com.almemex.ds2.bean.UserBean;
import com.almemex.ds2.bean.UserCoin;
import com.almemex.ds2.broadcastReceiver.StatisticsBroadcastReceiver;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.crash.CrashHandler;
import com.almemex.ds2.network.JsonUtils;
import com.almemex.ds2.dsdevice.DeviceManager;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.prefs.AppPrefs;
import com.almemex.ds2.util.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.util.List;

public class DS2Application extends Application
{
  /**
   * Each *Str field below caches a value from AppPrefs. An empty string means "not loaded yet", so
   * the matching getter reads AppPrefs again.
   */
  private String userBeanStr = "";

  private String guestId = "";

  private String basicInfoBeanStr = "";

  private String assetInfoBeanStr = "";

  private String switchInfoBeanStr = "";

  public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	/**
	 * Held only in memory: starts false on each process start and is never saved.
	 */
	private boolean connected = false;

  public NewMsgBean getNewMsg()
  {
    return this.newMsg;
  }

  public void setNewMsg(NewMsgBean newMsg) {
    this.newMsg = newMsg;
  }

  public NotifyMsgBean getNotifyMsg() {
    return this.notifyMsg;
  }

  public void setNotifyMsg(NotifyMsgBean notifyMsg) {
    this.notifyMsg = notifyMsg;
  }

  /**
   * Both message beans live only in memory and are null until set.
   */
  private NewMsgBean newMsg;
  private NotifyMsgBean notifyMsg;

  public String getToken() {
    // Reloads from AppPrefs while the cached token is empty, so a value saved in an earlier
    // process is picked up on the first read.
    if (StringUtils.isEmpty(this.token)) {
      this.token = AppPrefs.getString2("token");
    }
    return this.token;
  }

  public void setToken(String token) {
    // An empty token is kept in memory but not written to AppPrefs. Because getToken() reloads
    // while empty, the next read returns the last saved token. TOKEN_TIME records the save time in
    // milliseconds.
    if (!StringUtils.isEmpty(token)) {
      AppPrefs.putString2("token", token);
      AppPrefs.putLong2("TOKEN_TIME", System.currentTimeMillis());
    }
    this.token = token;
  }
  
  public boolean isLogin() {
    // Read from AppPrefs on every call, with false when nothing is stored; there is no in-memory
    // copy.
    return AppPrefs.getBoolean2("islogin", false);
  }

  public void setLogin(boolean login)
  {
    AppPrefs.putBoxedBoolean("islogin", Boolean.valueOf(login));
  }

  private String token = "";

  public String getBasicInfoBeanStr() {
    if (TextUtils.isEmpty(this.basicInfoBeanStr))
    {
    	this.basicInfoBeanStr = AppPrefs.getString2("basicInfoBeanStr");
    }
    return this.basicInfoBeanStr;
  }

  public void setBasicInfoBeanStr(String basicInfoBeanStr) {
    // Empty input is ignored and the previous value stays. Otherwise the stored key is removed
    // before the new string is written and cached.
    if (!TextUtils.isEmpty(basicInfoBeanStr)) {
    	AppPrefs.remove2("basicInfoBeanStr");
    	AppPrefs.putString2("basicInfoBeanStr", basicInfoBeanStr);
      this.basicInfoBeanStr = basicInfoBeanStr;
    }
  }

  /**
   * Flags kept only in memory: debug starts true and restricted starts false on each process
   * start.
   */
  private static boolean debug = true;
  private static boolean restricted = false;

  public static boolean isDebug() {
    return debug;
  }

  public static void setDebug(boolean debugstat) {
    debug = debugstat;
  }

  public static boolean isRestrictedMode() {
    return restricted;
  }

  public static void setRestrictedMode(boolean isRestricted) {
    restricted = isRestricted;
  }

  public String getAssetInfoBeanStr() {
    if (TextUtils.isEmpty(this.assetInfoBeanStr))
      this.assetInfoBeanStr = AppPrefs.getString2("assetInfoBeanStr");

    return this.assetInfoBeanStr;
  }

  public UserCoin getAssetInfo() {
    if (TextUtils.isEmpty(this.assetInfoBeanStr)) {
    	this.assetInfoBeanStr = AppPrefs.getString2("assetInfoBeanStr");
    }
    // When parsing yields null, a UserCoin with all four values 0 is returned, so callers always
    // get an object.
    UserCoin userCoin = (UserCoin)JsonUtils.parseType(assetInfoBeanStr, UserCoin.class);
    if (userCoin == null)
      userCoin = new UserCoin(0, 0, 0, 0);

    return userCoin;
  }

  public void setAssetInfoBeanStr(String assetInfoBeanStr) {
    // Same rule as setBasicInfoBeanStr: empty input is ignored, and otherwise the key is removed,
    // rewritten and cached.
    if (!TextUtils.isEmpty(assetInfoBeanStr)) {
    	AppPrefs.remove2("assetInfoBeanStr");
    	AppPrefs.putString2("assetInfoBeanStr", assetInfoBeanStr);
      this.assetInfoBeanStr = assetInfoBeanStr;
    }
  }

  public String getSwitchInfoBeanStr() {
    if (TextUtils.isEmpty(this.switchInfoBeanStr)) {
      this.switchInfoBeanStr = AppPrefs.getString2("switchInfoBeanStr");
    }
    return this.switchInfoBeanStr;
  }

  public SwitchInfoBean getSwitchInfo() {
    if (TextUtils.isEmpty(this.switchInfoBeanStr)) {
      this.switchInfoBeanStr = AppPrefs.getString2("switchInfoBeanStr");
    }
    SwitchInfoBean switchInfoBean = (SwitchInfoBean)JsonUtils.parseType(this.switchInfoBeanStr, SwitchInfoBean.class);
    // The default returned without parseable data has the native player switch set to 1.
    if (switchInfoBean == null) {
      switchInfoBean = new SwitchInfoBean();
      switchInfoBean.setNativePlayer(1);
    }
    return switchInfoBean;
  }

  public void setSwitchInfoBeanStr(String switchInfoBeanStr) {
    if (!TextUtils.isEmpty(switchInfoBeanStr)) {
    	AppPrefs.remove2("switchInfoBeanStr");
    	AppPrefs.putString2("switchInfoBeanStr", switchInfoBeanStr);
      this.switchInfoBeanStr = switchInfoBeanStr;
    }
  }

  public String getDsId() {
    // Uses appContext, which onCreate assigns last, so this needs onCreate to have completed.
    return DeviceManager.getDsId(appContext);
  }

  public String getGuestId() {
    if (TextUtils.isEmpty(this.guestId)) {
      this.guestId = AppPrefs.getString2("guestId");
    }
    return this.guestId;
  }

  public void setGuestId(String guestId) {
    // Unlike the info setters, this also stores an empty or null id, replacing whatever was saved.
    this.guestId = guestId;
    AppPrefs.remove2("guestId");
    AppPrefs.putString2("guestId", guestId);
  }

  public String getUserBeanStr()
  {
    if (TextUtils.isEmpty(this.userBeanStr)) {
      this.userBeanStr = AppPrefs.getString2("userBeanStr");
    }
    return this.userBeanStr;
  }

  public UserBean getUserBean() {
    if (TextUtils.isEmpty(this.userBeanStr)) {
      this.userBeanStr = AppPrefs.getString2("userBeanStr");
    }
    UserBean user = (UserBean)JsonUtils.parseType(this.userBeanStr, UserBean.class);
    if (user == null) {
      // Fallback user with all eight fields empty, returned when the stored JSON parses to null.
      user = new UserBean("", "", "", "", "", "", "", "");
    }
    return user;
  }

  public void setUserBeanStr(String userBeanStr) {
    Logger.error("setUserBeanStr", userBeanStr);
    this.userBeanStr = userBeanStr;
    	// Always written, even when empty, so an empty string replaces the saved user data.
    	AppPrefs.remove2("userBeanStr");
    	AppPrefs.putString2("userBeanStr", userBeanStr);
  }

  public org.xutils.DbManager.DaoConfig getDbManager()
  {
    // Null until onCreate has run initLibraries().
    return this.dbManager;
  }

  private org.xutils.DbManager.DaoConfig dbManager;
  public void onCreate()
  {
    super.onCreate();
    // appContext is set only after these steps, so nothing they call may depend on it.
    registerTimeTickReceiver();
    initLibraries();
    initSocialConfig();
    TCAgent.init(this.getApplicationContext());
    appContext = getApplicationContext();
  }

  private boolean isMainProcess() {
    ActivityManager activityManager = (ActivityManager)getSystemService("activity");
    List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
    String mainProcessName = getPackageName();
    int myPid = android.os.Process.myPid();
    for (ActivityManager.RunningAppProcessInfo processInfo : processes)
      if ((processInfo.pid == myPid) && (mainProcessName.equals(processInfo.processName))){
        return true;
      }
    return false;
  }

  private void registerTimeTickReceiver() {
    // TIME_TICK is sent once a minute and reaches only receivers registered in code. Registering
    // it on the Application keeps it for the life of the process.
    IntentFilter intentFilter = new IntentFilter("android.intent.action.TIME_TICK");
    StatisticsBroadcastReceiver statisticsBroadcastReceiver = new StatisticsBroadcastReceiver();
    registerReceiver(statisticsBroadcastReceiver, intentFilter);
  }

  private void initLibraries()
  {
    x.Ext.init(this);
    // xUtils debug mode follows the non-production setting of AppConfig.
    x.Ext.setDebug(AppConfig.getInstance().isNonProduction());
    final List<String> allowedHosts = AppConfig.getInstance().getAllowedHosts();
    // A host passes the xUtils hostname check only if it is in allowedHosts, the list fetched from
    // AppConfig at this point and captured by the lambda.
    x.Ext.setDefaultHostnameVerifier((hostname, session) -> allowedHosts.contains(hostname));
    // Only a configuration is built here: database ds_db at version 1. Raising the version is what
    // makes xUtils call DbUpgradeListener on existing databases.
    this.dbManager = new org.xutils.DbManager.DaoConfig().setDbName("ds_db").setDbVersion(1).setDbUpgradeListener(new DbUpgradeListener(this));
  }

  private void initSocialConfig() {
    PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

    PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

    PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
  }

  private void initCrashHandler()
  {
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(instance));
  }

  public static DS2Application getInstance()
  {
    // Assigned in the constructor, so it is null only before the framework creates the
    // Application.
    return instance;
  }

  public static String getChannel() {
    String str = null;
    try
    {
      PackageManager packageManager = instance.getPackageManager();
      if (packageManager != null) {
        // Flag 128 is PackageManager.GET_META_DATA, without which metaData would not be filled in.
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(instance.getPackageName(), 128);
        if ((applicationInfo != null) && (applicationInfo.metaData != null))
          str = applicationInfo.metaData.get("UMENG_CHANNEL") + "";
      }
    }
    catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return str;
  }

  public boolean canHandleIntent(Context context, Intent intent) {
    if (intent != null) {
      PackageManager packageManager = context.getPackageManager();
      // Flag 65536 is MATCH_DEFAULT_ONLY, so only activities that accept the DEFAULT category
      // count, as with startActivity. A null intent returns false.
      List activities = packageManager.queryIntentActivities(intent, 65536);
      return activities.size() > 0;
    }
    return false;
  }

  /**
   * Held only in memory for passing a shared Uri between screens; null until set.
   */
  private Uri shareUri = null;

  public Uri getShareUri() {
    return this.shareUri;
  }

  public void setShareUri(Uri uri) {
    this.shareUri = uri;
  }

  /**
   * Computed once at class load as DS2/crash under the external storage root; the leading slash in
   * the child path still resolves beneath that root.
   */
  public static final File crashDir = new File(Environment.getExternalStorageDirectory(), "/DS2/crash");
  private static DS2Application instance = null;

  public static Context appContext;
  public void attachBaseContext(Context context)
  {
    super.attachBaseContext(context);
  }

  public DS2Application()
  {
    instance = this;
  }
}

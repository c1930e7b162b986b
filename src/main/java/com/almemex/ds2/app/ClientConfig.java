/*
 * Static accessors for one-time client flags kept in the CLIENT_CONFIG shared-preferences file.
 * They reach it through the DS2Application singleton, so callers need no Context. Guide flags
 * default to true and the mark/clear methods write false, so true means the guide has not yet been
 * dismissed. The recent version, first-launch flag and clicked splash ad id use the same
 * read/write pattern. Writes use apply(), which updates the in-memory preferences at once and
 * saves to disk in the background.
 */
package com.almemex.ds2.app;

public class ClientConfig
{
  /**
   * The methods below repeat these names as string literals, so changing a constant here does not
   * change the key any method reads or writes.
   */
  static final String PREFS_NAME = "CLIENT_CONFIG";
  static final String HOME_VIDEO_GUIDE_KEY = "KEY_GUIDE_HOME_VIDEO";
  static final String LOOK_VIDEO_GUIDE_KEY = "KEY_GUIDE_LOOK_VIDEO";
  static final String GOODS_VIEW_GUIDE_KEY = "KEY_GUIDE_GOODS_VIEW";
  static final String USER_VIEW_GUIDE_KEY = "KEY_GUIDE_USER_VIEW";
  static final String RECENT_VERSION_KEY = "KEY_RENCENT_VERSION";
  static final String FIRST_LAUNCH_KEY = "KEY_FIRST_LAUNCH";
  static final String CLICKED_SPLASH_AD_KEY = "KEY_CLICKED_SPLASH_AD";

  public static void clearHomeVideoGuide()
  {
    // Mode 0 is Context.MODE_PRIVATE. DS2Application.getInstance() is non-null once the framework
    // has constructed the Application, which happens before any activity code runs.
    DS2Application.getInstance().getSharedPreferences("CLIENT_CONFIG", 0).edit().putBoolean("KEY_GUIDE_HOME_VIDEO", false).apply();
  }

  public static boolean isHomeVideoGuide() {
    return DS2Application.getInstance().getSharedPreferences("CLIENT_CONFIG", 0).getBoolean("KEY_GUIDE_HOME_VIDEO", true);
  }

  public static void markLookVideoGuide()
  {
    DS2Application.getInstance().getSharedPreferences("CLIENT_CONFIG", 0).edit().putBoolean("KEY_GUIDE_LOOK_VIDEO", false).apply();
  }

  public static boolean isLookVideoGuide() {
    return DS2Application.getInstance().getSharedPreferences("CLIENT_CONFIG", 0).getBoolean("KEY_GUIDE_LOOK_VIDEO", true);
  }

  public static void markGoodsViewGuide()
  {
    DS2Application.getInstance().getSharedPreferences("CLIENT_CONFIG", 0).edit().putBoolean("KEY_GUIDE_GOODS_VIEW", false).apply();
  }

  public static boolean isGoodsViewGuide() {
    return DS2Application.getInstance().getSharedPreferences("CLIENT_CONFIG", 0).getBoolean("KEY_GUIDE_GOODS_VIEW", true);
  }

  public static void markUserViewGuide()
  {
    DS2Application.getInstance().getSharedPreferences("CLIENT_CONFIG", 0).edit().putBoolean("KEY_GUIDE_USER_VIEW", false).apply();
  }

  public static boolean isUserViewGuide() {
    return DS2Application.getInstance().getSharedPreferences("CLIENT_CONFIG", 0).getBoolean("KEY_GUIDE_USER_VIEW", true);
  }

  public static int getRecentVersion() {
    // Returns 55 both when nothing has been stored and after resetRecentVersion(), so the two
    // cases read the same.
    return DS2Application.getInstance().getSharedPreferences("CLIENT_CONFIG", 0).getInt("KEY_RENCENT_VERSION", 55);
  }

  public static void resetRecentVersion() {
    DS2Application.getInstance().getSharedPreferences("CLIENT_CONFIG", 0).edit().putInt("KEY_RENCENT_VERSION", 55).apply();
  }

  public static boolean isFirstLaunch()
  {
    // Defaults to true, so a fresh install counts as a first launch until setFirstLaunch(false) is
    // called.
    return DS2Application.getInstance().getSharedPreferences("CLIENT_CONFIG", 0).getBoolean("KEY_FIRST_LAUNCH", true);
  }

  public static void setFirstLaunch(boolean value) {
    DS2Application.getInstance().getSharedPreferences("CLIENT_CONFIG", 0).edit().putBoolean("KEY_FIRST_LAUNCH", value).apply();
  }

  public static String getClickedSplashAd() {
    // Returns null until an ad id has been saved.
    return DS2Application.getInstance().getSharedPreferences("CLIENT_CONFIG", 0).getString("KEY_CLICKED_SPLASH_AD", null);
  }

  public static void setClickedSplashAd(String adId) {
    DS2Application.getInstance().getSharedPreferences("CLIENT_CONFIG", 0).edit().putString("KEY_CLICKED_SPLASH_AD", adId).apply();
  }

  private ClientConfig() {
  }
}

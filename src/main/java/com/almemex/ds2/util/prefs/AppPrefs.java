/*
 * Stores and reads app settings as key-value pairs in one SharedPreferences file. The generic
 * accessors reach that file through the application instance. The network-flag and token-time
 * helpers take a Context instead, but they open the file by the same name, so a key written one
 * way can be read the other way.
 */
package com.almemex.ds2.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.almemex.ds2.app.DS2Application;

/**
 * All values live in one private preferences file. commit() writes synchronously, so each setter
 * and clear blocks the calling thread until the write finishes.
 */
public class AppPrefs {
    /**
     * Every accessor opens the file by this name, so changing it would leave values already stored
     * under the old name unread.
     */
    private static final String PREF_NAME = "APP_SHARED_NAME";

    private static SharedPreferences prefs() {
        // The file is looked up on each call rather than cached, so callers need no Context of
        // their own.
        return DS2Application.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when nothing is stored. */
    public static String getString2(String key) {
        return prefs().getString(key, "");
    }

    public static void putString2(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static void remove2(String key) {
        prefs().edit().remove(key).commit();
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /**
     * A null value throws NullPointerException when it is unboxed for putBoolean, and nothing is
     * written.
     */
    public static void putBoxedBoolean(String key, Boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public static void putLong2(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }



    /**
     * The file comes from the given Context rather than the application instance.
     */
    public static void setNetworkShown(Context context,boolean isShown){
        SharedPreferences sp  = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean("isShowNetWork",isShown).commit();
    }

    public static boolean isNetworkShown(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns true when nothing is stored, including after clearNetworkShown.
        return sp.getBoolean("isShowNetWork",true);
    }

    public static void clearNetworkShown(Context context){
        SharedPreferences sp  = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().remove("isShowNetWork").commit();
    }

    /**
     * The value is stored as passed; nothing here converts its unit or validates it.
     */
    public static void setTokenTime(Context context,long tokenTime){
        SharedPreferences sp  = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong("tokenTime",tokenTime).commit();
    }

    public static long getTokenTime(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // -1 means no token time has been stored.
        return sp.getLong("tokenTime",-1);
    }

    /**
     * Removing the key makes getTokenTime return -1 again.
     */
    public static void clearTokenTime(Context context){
        SharedPreferences sp  = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().remove("tokenTime").commit();
    }
}

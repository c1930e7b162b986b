package com.almemex.ds2.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one private preferences file. commit() writes synchronously, so each setter
 * and clear blocks the calling thread until the write finishes.
 */
public class AppPrefs {
    private static final String PREF_NAME = "APP_SHARED_NAME";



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

    public static void setTokenTime(Context context,long tokenTime){
        SharedPreferences sp  = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong("tokenTime",tokenTime).commit();
    }

    public static long getTokenTime(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // -1 means no token time has been stored.
        return sp.getLong("tokenTime",-1);
    }

    public static void clearTokenTime(Context context){
        SharedPreferences sp  = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().remove("tokenTime").commit();
    }
}

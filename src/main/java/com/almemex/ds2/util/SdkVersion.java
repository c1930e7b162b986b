/*
 * Caches the platform API level and answers "at least version X" checks against it, and offers a
 * helper that hides the soft keyboard. Each OrAbove method returns the same result as the OrLater
 * method for the same version, and isJellyBeanMr1OrAboveAlt matches isJellyBeanMr1OrLater.
 */
package com.almemex.ds2.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

/**
 * sdk版本工具类
 */
public class SdkVersion {
    public static void hideSoftInput(Activity activity){
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // 得到InputMethodManager的实例
            if (imm.isActive()) {
                // Hides the keyboard only when the input method manager reports it active. With no
                // focused view, getCurrentFocus gives null, and that exception, like any other
                // here, is caught and printed.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * 0 means the level has not been read yet.
     */
    private static int sdkInt = 0;

    /**
     * Synchronized so the read and the cache write happen one caller at a time. If reading the
     * field throws, sdkInt stays 0, every version check returns false, and the next call tries
     * again.
     */
    public static synchronized int getSdkInt() {

        if (sdkInt > 0) {
            return sdkInt;
        }

        try {
            sdkInt = Build.VERSION.SDK_INT;
        } catch (Throwable e) {
            //当前手机可能无此字段
            e.printStackTrace();
        }

        return sdkInt;
    }

    public static boolean isFroyoOrLater() {

        // For example, on API 19 this and every other check in the class return true, since 19 is
        // at or above each constant up to KITKAT.
        return getSdkInt() >= Build.VERSION_CODES.FROYO;
    }

    public static boolean isGingerbreadOrLater() {

        return getSdkInt() >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean isHoneycombOrLater() {

        return getSdkInt() >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isHoneycombMr1OrLater() {

        return getSdkInt() >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean isIceCreamSandwichOrLater() {

        return getSdkInt() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isJellyBeanOrLater() {
        return getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isJellyBeanMr1OrLater() {
        return getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isJellyBeanMr2OrLater() {
        return getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
    public static boolean isKitKatOrLater() {
        return getSdkInt() >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isFroyoOrAbove() {
        return getSdkInt() >= Build.VERSION_CODES.FROYO;
    }

    public static boolean isGingerbreadOrAbove() {
        return getSdkInt() >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean isHoneycombOrAbove() {
        return getSdkInt() >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isHoneycombMr1OrAbove() {
        return getSdkInt() >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean isJellyBeanOrAbove() {
        return getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isJellyBeanMr1OrAbove() {
        return getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isJellyBeanMr2OrAbove() {
        return getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isKitKatOrAbove() {
        return getSdkInt() >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isJellyBeanMr1OrAboveAlt() {
        return getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}

package com.almemex.ds2.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The app's caches: the internal cache folder (image disk cache, cached pages) and the external
 * one.
 */
public class CacheUtil {

    /**
     * The size of both cache folders, e.g. "1.25MB"; "0MB" when empty.
     */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return new DecimalFormat("0.##").format(size / 1024d / 1024d) + "MB";
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            if (!child.delete()) {
                Logger.debug("CacheUtil", "not deleted: " + child.getAbsolutePath());
            }
        }
    }
}

package com.almemex.ds2.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.almemex.ds2.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The search keywords the user searched for, newest first, kept in their own preferences file.
 * A keyword searched again moves to the top; at most MAX_COUNT are kept.
 */
public class SearchHistory {
    private static final String PREF_NAME = "SEARCH_HISTORY";
    private static final String KEY_HISTORY = "history";
    static final int MAX_COUNT = 10;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The stored keywords, newest first; empty when none are stored. */
    public static ArrayList<String> getHistory(Context context) {
        ArrayList<String> list = new ArrayList<String>();
        String stored = prefs(context).getString(KEY_HISTORY, "");
        if (StringUtils.isEmpty(stored)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // an unreadable value counts as no history
        }
        return list;
    }

    public static void addHistory(Context context, String keyword) {
        if (StringUtils.isEmpty(keyword) || StringUtils.isEmpty(keyword.trim())) {
            return;
        }
        ArrayList<String> list = getHistory(context);
        list.remove(keyword);
        list.add(0, keyword);
        while (list.size() > MAX_COUNT) {
            list.remove(list.size() - 1);
        }
        save(context, list);
    }

    public static void removeHistory(Context context, String keyword) {
        ArrayList<String> list = getHistory(context);
        if (list.remove(keyword)) {
            save(context, list);
        }
    }

    public static void clearHistory(Context context) {
        prefs(context).edit().remove(KEY_HISTORY).commit();
    }

    private static void save(Context context, ArrayList<String> list) {
        prefs(context).edit().putString(KEY_HISTORY, new JSONArray(list).toString()).commit();
    }
}

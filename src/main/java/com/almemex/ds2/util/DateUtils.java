package com.almemex.ds2.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The date in the pattern, or now when the text doesn't match it. */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    /** A play position in ms as mm:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A past time (ms since 1970) as 刚刚 / n分钟前 / n小时前 / n天前, or its date from 30 days on. */
    public static String formatRelativeTime(long time) {
        long ago = System.currentTimeMillis() - time;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 30 * DAY) {
            return ago / DAY + "天前";
        }
        return formatDate(new Date(time), "yyyy-MM-dd");
    }

    /** A group key "yyyy-MM" as "yyyy年M月"; other text stays as it is. */
    public static String toMonthLabel(String month) {
        try {
            return formatDate(new SimpleDateFormat("yyyy-MM", Locale.US).parse(month), "yyyy年M月");
        } catch (ParseException | NullPointerException e) {
            return month;
        }
    }
}

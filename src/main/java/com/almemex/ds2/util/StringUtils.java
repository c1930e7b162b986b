package com.almemex.ds2.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** "" or null gives "0". */
    public static String defaultIfEmpty(String text) {
        return isEmpty(text) ? "0" : text;
    }

    /** Counts under ten thousand as they are; larger ones in units of 万 with one decimal: 12345 gives "1.2万". */
    public static String formatCount(Object count) {
        long value = toLong(count);
        if (value < 10000) {
            return String.valueOf(value);
        }
        return new DecimalFormat("0.#").format(value / 10000.0) + "万";
    }

    public static String formatCommentCount(Object count) {
        return formatCount(count);
    }

    public static String formatPlayTimes(Object count) {
        return formatCount(count);
    }

    /** Digits grouped by thousands: 1234567 gives "1,234,567". */
    public static String formatNumber(Object number) {
        return new DecimalFormat("#,##0").format(toLong(number));
    }

    /** Text that the server sends URL-encoded (nicknames) in plain form; text that is not encoded stays. */
    public static String decodeText(String text) {
        if (isEmpty(text)) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** Null gives ""; line breaks and outer spaces are dropped. */
    public static String cleanText(String text) {
        return text == null ? "" : text.replaceAll("[\\r\\n]", "").trim();
    }

    /** True when the text holds anything but letters, digits and - _ . (so a URL query needs it encoded). */
    public static boolean needsEncoding(String text) {
        return text != null && !text.matches("[A-Za-z0-9._\\-]*");
    }

    private static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return (long) Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

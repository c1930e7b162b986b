package com.almemex.ds2.util;

import org.xutils.common.util.MD5;

/**
 * Device ids go to the ad monitors hashed: the MD5 hex of the text, "" for none.
 */
public class EncodeUtils {
    public static String encode(String text) {
        return StringUtils.isEmpty(text) ? "" : MD5.md5(text);
    }
}

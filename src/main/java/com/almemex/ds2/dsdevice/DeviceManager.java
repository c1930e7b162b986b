package com.almemex.ds2.dsdevice;

import android.content.Context;

import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.prefs.AppPrefs;

import java.util.UUID;

/**
 * The app's own device id (dsId): made once, then kept in the preferences.
 */
public class DeviceManager {
    private static final String KEY_DS_ID = "dsId";

    public static synchronized String getDsId(Context context) {
        String dsId = AppPrefs.getString2(KEY_DS_ID);
        if (StringUtils.isEmpty(dsId)) {
            dsId = UUID.randomUUID().toString().replace("-", "");
            AppPrefs.putString2(KEY_DS_ID, dsId);
        }
        return dsId;
    }
}

/*
 * Resolves the backend base URL once per process and builds every other address from it by plain
 * string joining.
 */
package com.almemex.ds2.config;

import android.net.Uri;

import com.almemex.ds2.BuildConfig;
import com.almemex.ds2.R;
import com.almemex.ds2.app.DS2Application;

import java.util.Collections;
import java.util.List;

/**
 * Where the app's backend is. The base URL is the setting "ds2.api.url" (a system property) or,
 * without it, the string resource api_base_url; it always ends with "/".
 */
public class AppConfig {
    private static AppConfig instance;

    private final String baseUrl;

    private AppConfig(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * Synchronized so that concurrent first calls build one instance. The resource string is read
     * even when the property is set, so the application instance must already exist. The first
     * value found stays for the life of the process.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(System.getProperty("ds2.api.url",
                    DS2Application.getInstance().getString(R.string.api_base_url)));
        }
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Paths are appended as given, so they carry no leading slash: base "b/" plus "user/login"
     * gives "b/user/login".
     */
    public String buildUrl(String path) {
        return baseUrl + path;
    }

    public String buildLogUrl(String path) {
        return baseUrl + path;
    }

    public boolean isNonProduction() {
        return BuildConfig.DEBUG;
    }

    public List<String> getAllowedHosts() {
        return Collections.singletonList(Uri.parse(baseUrl).getHost());
    }

    public String getUserHelpUrl() {
        return baseUrl + "page/help.html";
    }

    public String getXyjdUrl() {
        return baseUrl + "page/credit.html";
    }
}

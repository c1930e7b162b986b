/*
 * Builds endpoint URLs by appending fixed path segments to the base URL, which is read once from
 * AppConfig when this class is initialized.
 */
package com.almemex.ds2.network;

import com.almemex.ds2.config.AppConfig;

public class ApiConfig {
    /**
     * 网络请求URL
     */
    public static final String BASE_URL = AppConfig.getInstance().getBaseUrl();

    /**
     * 接口配置
     */
    public static class AssetEndpoints {
        public static final String ASSET_ENDPOINT = BASE_URL + "XXXXX";
    }

    public static class ApiEndpoints {
        public static final String API_ENDPOINT = BASE_URL + "XXXXX";
    }
}

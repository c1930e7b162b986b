package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * The update check's answer: url is empty when the installed build is the newest.
 */
public class UpdateAppBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String versionName;
    private String content;
    private String url;

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}

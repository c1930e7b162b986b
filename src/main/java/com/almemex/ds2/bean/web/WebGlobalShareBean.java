package com.almemex.ds2.bean.web;

import java.io.Serializable;

/**
 * What a web page hands the app to share (GlobalKit.selectTemplate): title, text, image and link.
 */
public class WebGlobalShareBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title = "";
    private String content = "";
    private String imageUrl = "";
    private String shareUrl = "";

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}

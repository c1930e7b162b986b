package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * One banner or ad: its image, the target it opens (objType with id, or url for a web page) and
 * the third-party monitor URLs hit on show and on click.
 */
public class BannerItemBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The target's id (a video, brand or column id), also reported with the stats.
     */
    private String id;
    /**
     * The target's type; 1 is a video.
     */
    private String objType;
    private String title;
    private String image;
    private String url;
    private String showMonitor;
    private String clickMonitor;

    public String getId() {
        return id;
    }

    public String getObjType() {
        return objType;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getShowMonitor() {
        return showMonitor;
    }

    public String getClickMonitor() {
        return clickMonitor;
    }
}

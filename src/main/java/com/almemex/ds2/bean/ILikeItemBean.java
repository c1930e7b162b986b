/*
 * Holds the fields the likes list shows for one video: its id, title, cover, category name and
 * duration. All of them are text and start empty, so none reads as null when left out.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * A liked video as the likes list shows it.
 */
public class ILikeItemBean implements Serializable {

    private String videoId = "";
    private String videoTitle = "";
    private String videoCoverUrl = "";
    private String classifyName = "";
    /**
     * Kept as text, so no number parsing happens here.
     */
    private String videoDuration = "";

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getVideoDuration() {
        return videoDuration;
    }
}

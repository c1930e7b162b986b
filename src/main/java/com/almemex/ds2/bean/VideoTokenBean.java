/*
 * Wraps one videoToken string, which starts empty, with a getter and a setter.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * 视频评论判断是否回复时的返回值
 * 
 */
public class VideoTokenBean implements Serializable {

    private String videoToken = "";//是否能评论视频

    public String getVideoToken() {
        return videoToken;
    }

    public void setVideoToken(String videoToken) {
        this.videoToken = videoToken;
    }

}

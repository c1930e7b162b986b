/*
 * Wraps a list of VideoDetailsBean so it can be passed around as one object.
 */
package com.almemex.ds2.bean.eventbus;

import com.almemex.ds2.bean.VideoDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class VideoFoundFragmentBean {

    List<VideoDetailsBean> videoDetailsBeanList = new ArrayList<>();

    /**
     * Overwrites the empty ArrayList initializer, so the field holds exactly the caller's list,
     * shared rather than copied, or null if null is passed.
     */
    public VideoFoundFragmentBean(List<VideoDetailsBean> videoDetailsBeanListTemp) {
        videoDetailsBeanList = videoDetailsBeanListTemp;
    }

    public List<VideoDetailsBean> getVideoDetailsBeanList() {
        return videoDetailsBeanList;
    }

    public void setVideoDetailsBeanList(List<VideoDetailsBean> videoDetailsBeanList) {
        this.videoDetailsBeanList = videoDetailsBeanList;
    }
}

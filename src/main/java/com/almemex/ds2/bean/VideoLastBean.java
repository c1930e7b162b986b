/*
 * Holds the two recommendation lists returned for a video, each entry a VideoInfo with what a list
 * row shows, from cover to play count. Nothing here is computed, so the getters give back exactly
 * what was stored.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The recommendations under a video: hot videos and guess-you-like videos.
 */
public class VideoLastBean implements Serializable {

    public static class VideoInfo implements Serializable {
        private String id = "";
        private String name = "";
        private String coverUrl = "";
        private int playTimes = 0;
        private String classifyName = "";
        private String videoLength = "";    //时长，如"03:20"

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getPlayTimes() {
            return playTimes;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public String getVideoLength() {
            return videoLength;
        }
    }

    /**
     * Both lists start empty, so a fresh instance hands out empty lists rather than null; the
     * getters return these same list objects, not copies.
     */
    private ArrayList<VideoInfo> hotVideos = new ArrayList<>();
    private ArrayList<VideoInfo> likeVideos = new ArrayList<>();

    public ArrayList<VideoInfo> getHotVideos() {
        return hotVideos;
    }

    public ArrayList<VideoInfo> getLikeVideos() {
        return likeVideos;
    }
}

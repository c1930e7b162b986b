package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The emojis offered under one video.
 */
public class VideoEmojiBean implements Serializable {

    private ArrayList<VideoEmojiItemBean> emojis;

    public ArrayList<VideoEmojiItemBean> getEmojis() {
        return emojis;
    }
}

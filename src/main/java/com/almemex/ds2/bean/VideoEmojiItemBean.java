package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * One emoji: a small picture for the strip and a big one for the details screen.
 */
public class VideoEmojiItemBean implements Serializable {

    private String id;
    private String smallPic;
    private String bigPic;
    /**
     * Whether the small picture has loaded; kept on the client only.
     */
    private transient boolean loadSuccess;

    public String getId() {
        return id;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public String getBigPic() {
        return bigPic;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    public void setLoadSuccess(boolean loadSuccess) {
        this.loadSuccess = loadSuccess;
    }
}

package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * One system notice; sendTime is in ms as text, and msgId opens the message page.
 */
public class NoticesItemBean implements Serializable {

    private String msgId;
    private String title;
    private String shortCutContent;
    private String iconUrl;
    private String sendTime;

    public String getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getShortCutContent() {
        return shortCutContent;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSendTime() {
        return sendTime;
    }
}

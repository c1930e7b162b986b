package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * The comment or reply just stored by the server; handed back to the list as "comment_success".
 */
public class CommentSuccessBean implements Serializable {

    private String id;
    private String content;
    private String contentId;
    private String userId;
    private String replyUserId;
    private String parentId;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getContentId() {
        return contentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public String getParentId() {
        return parentId;
    }
}

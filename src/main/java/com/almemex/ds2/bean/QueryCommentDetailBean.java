/*
 * Holds a comment together with one page of its replies in a single answer: the comment's own
 * fields, then pageNum and hasNext for paging the replies. No field has a default, so any field
 * left out is null, 0 or false, and replyList can be null.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One comment with one page of all its replies.
 */
public class QueryCommentDetailBean implements Serializable {

    private String id;
    private String userName;
    private String commentDate;
    /**
     * Both counts are kept as text, so no arithmetic is done on them here.
     */
    private String praiseCount;
    private String replyCount;
    private String content;
    private boolean isPrise;
    /**
     * pageNum and hasNext page the replies, not the comment itself.
     */
    private int pageNum;
    private boolean hasNext;
    private ArrayList<ReplyBean> replyList;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getContent() {
        return content;
    }

    public boolean isPrise() {
        return isPrise;
    }

    public int getPageNum() {
        return pageNum;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public ArrayList<ReplyBean> getReplyList() {
        return replyList;
    }
}

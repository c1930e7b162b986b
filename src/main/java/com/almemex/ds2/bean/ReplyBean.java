/*
 * Holds one comment or reply together with its author, the related user, its counters and the ids
 * that place it in a thread. All state comes from the one constructor or the setters, and counts
 * and ids are kept as strings. isAddV is the only method with logic: it reads commentSource.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class ReplyBean implements Serializable {

    private String id;
    private String userName;
    private String content;
    //在回复中为回复给谁,在讨论说论中为回复回复人时的回复人
    private String relateUserName;
    private String relateUserPicture;
    private String commentDate;
    private String praiseCount;
    private String userPicture;
    private String replyCount;
    /**
     * The JavaBeans accessors for this field are isPrise and setPrise.
     */
    private boolean isPrise;
    //最上级的父评论id
    private String rootId;
    //讨论最上级的父评论id
    private String parentId;
    //表明互相回复，备用数据domain=1
    private String replyUserId;

    /**
     * The reply count is text, so numeric use needs parsing.
     */
    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getRelateUserName() {
        return relateUserName;
    }

    public void setRelateUserName(String relateUserName) {
        this.relateUserName = relateUserName;
    }

    public String getRelateUserPicture() {
        return relateUserPicture;
    }

    public void setRelateUserPicture(String relateUserPicture) {
        this.relateUserPicture = relateUserPicture;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public boolean isPrise() {
        return isPrise;
    }

    /**
     * The parameter name differs from the field, but the assignment writes isPrise.
     */
    public void setPrise(boolean is_prise) {
        this.isPrise = is_prise;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    /**
     * Only a source value of 2 gives true; 1, the default 0 and any other value all give false.
     */
    public boolean isAddV() {
        // commentSource  评论来源。1：普通用户评论；2：大咖评论
        return commentSource == 2;
    }

    /**
     * The constructor never sets this field and no setter exists for it. It therefore stays 0,
     * which makes isAddV false, unless it is written by something outside this class's methods.
     */
    private int commentSource;

    /**
     * This is the only declared constructor, so the class has no no-argument constructor. Its
     * thirteen arguments are positional: id, userName, content, relateUserName, relateUserPicture,
     * commentDate, praiseCount, userPicture, replyCount, is_prise, rootId, parentId, replyUserId.
     */
    public ReplyBean(String id, String userName, String content, String relateUserName, String relateUserPicture, String commentDate, String praiseCount,
                     String userPicture, String replyCount, boolean is_prise, String rootId, String parentId, String replyUserId) {
        super();
        this.id = id;
        this.userName = userName;
        this.content = content;
        this.relateUserName = relateUserName;
        this.relateUserPicture = relateUserPicture;
        this.commentDate = commentDate;
        this.praiseCount = praiseCount;
        this.userPicture = userPicture;
        this.replyCount = replyCount;
        this.isPrise = is_prise;
        this.rootId = rootId;
        this.parentId = parentId;
        this.replyUserId = replyUserId;
    }

}

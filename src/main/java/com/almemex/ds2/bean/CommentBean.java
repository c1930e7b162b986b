/*
 * Holds one comment: its author, date, counts, a liked flag and a list of ReplyBean replies, all
 * filled through the single constructor or later setters. The praise and reply counts are kept as
 * strings. isAddV derives a flag from commentSource, which no constructor or setter here assigns.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentBean implements Serializable {
	private String id ;
	private String userName;
	private String commentDate;
	private String praiseCount;
	private String replyCount;
	private String content;
	private String userPicture;
	/**
	 * Liked-state flag, exposed as isPrise and setPrise.
	 */
	private boolean isPrise;
	private String contentId;
    private String replyUserId;
    private boolean hasNext;
	/**
	 * Stays 0 after construction because the constructor takes no such argument; only isAddV reads
	 * it.
	 */
	private int commentSource;

	/**
	 * Returns the live reply list, not a copy, so changes the caller makes show up in this bean.
	 */
	public ArrayList<ReplyBean> getrList() {
		return replyList;
	}

	public void setrList(ArrayList<ReplyBean> replyList) {
		this.replyList = replyList;
	}

	/**
	 * The constructor replaces this empty default with whatever list it receives, which may be
	 * null.
	 */
	private ArrayList<ReplyBean>replyList = new ArrayList<ReplyBean>();

	/**
	 * Stores each argument exactly as given, with no checks. replyList is kept by reference, so
	 * the caller and the bean share one list.
	 */
	public CommentBean(String id, String userName, String commentDate,
					   String praiseCount, String replyCount, String content, String userPicture,
					   boolean isPrise, String contentId, String replyUserId, ArrayList<ReplyBean> replyList, boolean hasNext) {
		super();
		this.id = id;
		this.userName = userName;
		this.commentDate = commentDate;
		this.praiseCount = praiseCount;
		this.replyCount = replyCount;
		this.content = content;
		this.userPicture = userPicture;
		this.isPrise = isPrise;
		this.contentId = contentId;
		this.replyUserId = replyUserId;
		this.replyList = replyList;
		this.hasNext = hasNext;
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

	public String getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public void setPrise(boolean isPrise) {
		this.isPrise = isPrise;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	/**
	 * True only when commentSource equals 2. A freshly constructed comment has commentSource 0, so
	 * this returns false.
	 */
	public boolean isAddV(){
		return commentSource == 2;
	}

}

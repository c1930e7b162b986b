/*
 * A CommentBean with extra reply-thread fields: the root and parent ids, and the name and picture
 * of the user being replied to.
 */
package com.almemex.ds2.bean;

import java.util.ArrayList;

public class TopCommentBean extends CommentBean{

	private String rootId;
	private String parentId;
	private String relateUserName;       //被回复人姓名
	private String relateUserPicture;    //被回复人头像
	private int loginStatus;
	
	/**
	 * Forwards every argument to CommentBean unchanged. It sets none of the fields declared here,
	 * and this class has no setters for them, so they start null.
	 */
	public TopCommentBean(String id, String userId, String userName, String userPicture, String content, String createTime,
			String praiseCount, boolean isPraised,String replyCount, String shareCount, ArrayList<ReplyBean> replyList, boolean hasMore) {
		super(id, userId, userName, userPicture, content, createTime, praiseCount, isPraised ,replyCount, shareCount, replyList, hasMore);
	}
	
	public String getRootId() {
		return rootId;
	}
	
	public String getParentId() {
		return parentId;
	}
	
	public String getRelateUserName() {
		return relateUserName;
	}
	
	public String getRelateUserPicture() {
		return relateUserPicture;
	}
}

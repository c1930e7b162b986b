/*
 * Holds a user's profile strings and two int counters through plain getters and setters. The
 * strings start as null rather than empty, so code that reads them before they are set must handle
 * null. The counters start at 0.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class BasicInfoBean implements Serializable {

	/**
	 * Fixed serialization id: changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String nickName;
	private String tele;
	private String gender;
	private String headPortrait;
	private int likeNum;
	private int attentionNum;

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setTele(String tele) {
		this.tele = tele;
	}

	public String getTele() {
		return tele;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGender() {
		return gender;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public void setAttentionNum(int attentionNum) {
		this.attentionNum = attentionNum;
	}

	public int getAttentionNum() {
		return attentionNum;
	}

}

/*
 * Carries the counters and basic identity data for a personal profile screen as plain fields with
 * getters and setters.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class PersonlMainInfoBean implements Serializable {
/**
 * The int counters default to 0 when unset, so an unset count cannot be told apart from a real
 * zero.
 */
private int attentionNum;
private int likeNum;
private int noticeNum;
/**
 * The user name and head portrait are strings that stay null until set.
 */
private String userName;
private String headPortrait;
private int goodsNum;
/**
 * The current coin count is an int here, unlike the string coin counts in the video beans.
 */
private int currentCoinNum;

public void setAttentionNum(int attentionNum){
this.attentionNum = attentionNum;
}
public int getAttentionNum(){
return attentionNum;
}
public void setLikeNum(int likeNum){
this.likeNum = likeNum;
}
public int getLikeNum(){
return likeNum;
}
public void setNoticeNum(int noticeNum){
this.noticeNum = noticeNum;
}
public int getNoticeNum(){
return noticeNum;
}
public void setUserName(String userName){
this.userName = userName;
}
public String getUserName(){
return userName;
}
public void setHeadPortrait(String headPortrait){
this.headPortrait = headPortrait;
}
public String getHeadPortrait(){
return headPortrait;
}
public void setGoodsNum(int goodsNum){
this.goodsNum = goodsNum;
}
public int getGoodsNum(){
return goodsNum;
}

public int getCurrentCoinNum() {
    return currentCoinNum;
}

public void setCurrentCoinNum(int currentCoinNum) {
    this.currentCoinNum = currentCoinNum;
}
}

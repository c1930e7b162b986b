/*
 * Holds one video entry as a serializable bean of plain getters and setters. No logic links the
 * fields, and each starts at a placeholder until it is set.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * Description : 首页视频
 * 
 */

public class HCVideoItem implements Serializable{
	
	/**
	 * A value of -1 means the id was never set, so a real id is always zero or above.
	 */
	private long videoId = -1;//视频id
	private String videoTitle = "";//视频标题
	private String videoDescription = "";//视频描述
	private String videoCoverUrl = "";//视频封面出处地址
	/**
	 * The count is kept as text, not a number, so callers must parse it before doing arithmetic;
	 * it is empty until set.
	 */
	private String coinNum = "";//小像素数量 
	/**
	 * Kept as preformatted display text, not seconds, so it cannot be compared or summed directly.
	 */
	private String videoDuration = "";//视频时长描述,?120s ?8m36s ?1h2m36s 
	private String classifyId = "";//视频的分类Id
	/**
	 * The default of -1 is neither 0 nor 1, so an unset value counts as "do not show" for a check
	 * against 1.
	 */
	private int isShowCoin = -1;//是否显示小像素数量 0,1 1表示显示

	public void setVideoId(long videoId){
		this.videoId = videoId;
	}
	public long getVideoId(){
		return videoId;
	}
	public void setVideoTitle(String videoTitle){
		this.videoTitle = videoTitle;
	}
	public String getVideoTitle(){
		return videoTitle;
	}
	public void setVideoDescription(String videoDescription){
		this.videoDescription = videoDescription;
	}
	public String getVideoDescription(){
		return videoDescription;
	}
	public void setVideoCoverUrl(String videoCoverUrl){
		this.videoCoverUrl = videoCoverUrl;
	}
	public String getVideoCoverUrl(){
		return videoCoverUrl;
	}
	public void setCoinNum(String coinNum){
		this.coinNum = coinNum;
	}
	public String getCoinNum(){
		return coinNum;
	}
	public void setVideoDuration(String videoDuration){
		this.videoDuration = videoDuration;

	}
	public String getVideoDuration(){
		return videoDuration;
	}
	public void setClassifyId(String classifyId){
		this.classifyId = classifyId;
	}
	public String getClassifyId(){
		return classifyId;
	}
	public void setIsShowCoin(int isShowCoin){
		this.isShowCoin = isShowCoin;
	}
	public int getIsShowCoin(){
		return isShowCoin;
	}

}

/*
 * Holds one page of search results plus paging numbers and a brand attention flag. The page is a
 * list of ItemSearchBean, and each item carries a Searchbrand object. Both are non-static inner
 * classes, so each instance needs an enclosing SearchContentBean. The paging ints default to -1,
 * so callers can tell unset from zero. The list starts empty and non-null.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchContentBean implements Serializable {

	private int pageCount = -1;//页数
	private int pageSize = -1;//出发点设置
	private int pageNum = -1;//起始位置
	private int count = -1;//总个数
	/**
	 * The page-level attention flag is a boolean, while Searchbrand uses an int isAttention, so
	 * the two cannot be compared directly.
	 */
	private boolean attention = false;//品牌是否关注
	/**
	 * The setter stores the reference as given, so setting null makes getList return null.
	 */
	private ArrayList<ItemSearchBean> list = new ArrayList<ItemSearchBean>();
	public boolean isAttention() {
		return attention;
	}
	public void setAttention(boolean attention) {
		this.attention = attention;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public int getPageNum() {
		return pageNum;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	public void setList(ArrayList<ItemSearchBean> list) {
		this.list = list;
	}
	public ArrayList<ItemSearchBean> getList() {
		return list;
	}
	/**
	 * This is a non-static inner class, so an item can only be built through a SearchContentBean
	 * instance. Its field initializer also creates a Searchbrand tied to that same outer instance.
	 */
	public class ItemSearchBean implements Serializable{
		
		
		private long videoId = -1;//视频id
		private String videoTitle = "";//视频标题
		private String videoUrl = "";//视频地址
		private String videoCoverUrl = "";//视频封面出处地址
		private String videoDescription = "";//视频描述
		/**
		 * The coin count is an int here, unlike the string coin counts in the other video beans.
		 * It defaults to -1.
		 */
		private int coinNum = -1;//小像素数量
		private String userRestNum = "";//用户剩余小像素数量
		private int isShowCoin = -1;//是否显示小像素数量 0,1 1表示显示
		/**
		 * The play and approve counts are longs defaulting to -1, so "unset" reads as a negative
		 * count.
		 */
		private long playTimes = -1;//播放次数
		private long approveTimes = -1;//赞的次数
		/**
		 * The comment count stays a string even though the neighbouring counts are numeric.
		 */
		private String commentCount = "";//评论数
		private String videoDuration = "";//视频时长描述,?120s ?8m36s ?1h2m36s 
		private int shareTimes = -1;//视频分享的数量 
		/**
		 * The classify id is an int here, while HCVideoItem keeps it as a string.
		 */
		private int classifyId = -1;//视频的分类Id
		private String classifyName = "";//分类名称
		//品牌
		private Searchbrand brand = new Searchbrand();
		private boolean approve = false;//是否已赞
		/**
		 * Comments start open (true), unlike the other flags, which start false.
		 */
		private boolean commentOpen = true;
		/**
		 * enableEmoji and hasRed have getters but no setters. Within this class they stay false
		 * unless written from outside its methods.
		 */
		private boolean enableEmoji = false;
		private boolean hasRed = false;
		
		public boolean isEnableEmoji() {
			return enableEmoji;
		}
		public boolean isHasRed() {
			return hasRed;
		}
		public boolean isCommentOpen() {
			return commentOpen;
		}
		public void setCommentOpen(boolean commentOpen) {
			this.commentOpen = commentOpen;
		}
		public String getClassifyName() {
			return classifyName;
		}
		public void setClassifyName(String classifyName) {
			this.classifyName = classifyName;
		}
		public void setVideoId(long id){
		this.videoId = id;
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
		public void setVideoUrl(String videoUrl){
		this.videoUrl = videoUrl;
		}
		public String getVideoUrl(){
			return videoUrl;
		}
		public void setVideoCoverUrl(String videoCoverUrl){
		this.videoCoverUrl = videoCoverUrl;
		}
		public String getVideoCoverUrl(){
			return videoCoverUrl;
		}
		public void setVideoDescription(String videoDescription){
		this.videoDescription = videoDescription;
		}
		public String getVideoDescription(){
			return videoDescription;
		}
		public void setCoinNum(int coinNum){
		this.coinNum = coinNum;
		}
		public int getCoinNum(){
			return coinNum;
		}
		public void setUserRestNum(String userRestNum){
		this.userRestNum = userRestNum;
		}
		public String getUserRestNum(){
			return userRestNum;
		}
		public void setIsShowCoin(int isShowCoin){
		this.isShowCoin = isShowCoin;
		}
		public int getIsShowCoin(){
			return isShowCoin;
		}
		public void setPlayTimes(long playTimes){
		this.playTimes = playTimes;
		}
		public long getPlayTimes(){
			return playTimes;
		}
		public void setApproveTimes(long approveTimes){
		this.approveTimes = approveTimes;
		}
		public long getApproveTimes(){
			return approveTimes;
		}
		public void setCommentCount(String commentCount){
		this.commentCount = commentCount;
		}
		public String getCommentCount(){
			return commentCount;
		}
		public void setVideoDuration(String videoDuration){
		this.videoDuration = videoDuration;
		}
		public String getVideoDuration(){
			return videoDuration;
		}
		public void setShareTimes(int shareTimes){
		this.shareTimes = shareTimes;
		}
		public int getShareTimes(){
			return shareTimes;
		}

		public void setClassifyId(int classifyId){
		this.classifyId = classifyId;
		}
		public int getClassifyId(){
			return classifyId;
		}
	
		/**
		 * The brand starts as a fresh Searchbrand, so getBrand is non-null until this setter
		 * receives null.
		 */
		public void setBrand(Searchbrand brand){
		this.brand = brand;
		}
			public Searchbrand getBrand(){
				return brand;
				}
		public void setApprove(boolean approve){
		this.approve = approve;
		}
		public boolean isApprove(){
			return approve;
		}
		
	}
	
	/**
	 * This is a non-static inner class of SearchContentBean: its string fields default to empty,
	 * brandId and isAttention default to -1, and iconShow defaults to 0.
	 */
	public class Searchbrand implements Serializable {
		private long brandId = -1;//品牌id
		private String brandCoverUrl = "";//品牌封面地址
		private String brandIconUrl = "";//品牌Icon地址
		private String brandName = "";//品牌名称
		private String brandDescription = "";//品牌描述
		/**
		 * This field is public and has no setter, so it is written directly.
		 */
		public int iconShow;
		
		/**
		 * Only the value 1 gives true; the default 0 and any other value give false.
		 */
		public boolean isIconShow() {
			return iconShow==1;
		}

		private String brandTitle = "";//品牌主题 
		/**
		 * A value of -1 means unknown, so a plain greater-than-zero check treats unset as not
		 * followed.
		 */
		private int isAttention = -1;//是否关注品牌 
		
		public void setBrandId(long brandId){
		this.brandId = brandId;
		}
		public long getBrandId(){
			return brandId;
		}
		public void setBrandCoverUrl(String brandCoverUrl){
		this.brandCoverUrl = brandCoverUrl;
		}
		public String getBrandCoverUrl(){
			return brandCoverUrl;
		}
		public void setBrandIconUrl(String brandIconUrl){
		this.brandIconUrl = brandIconUrl;
		}
		public String getBrandIconUrl(){
			return brandIconUrl;
		}
		public void setBrandName(String brandName){
		this.brandName = brandName;
		}
		public String getBrandName(){
			return brandName;
		}
		public void setBrandDescription(String brandDescription){
		this.brandDescription = brandDescription;
		}
		public String getBrandDescription(){
			return brandDescription;
		}
		public void setBrandTitle(String brandTitle){
		this.brandTitle = brandTitle;
		}
		public String getBrandTitle(){
			return brandTitle;
		}
		public void setIsAttention(int isAttention){
		this.isAttention = isAttention;
		}
		public int getIsAttention(){
			return isAttention;
		}
		
	}

}

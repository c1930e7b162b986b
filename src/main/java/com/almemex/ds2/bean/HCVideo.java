/*
 * Holds one video's display data: ids, texts, counters, flags and an embedded HCVideoBrand for its
 * brand. Numeric fields start at -1 and strings at "", so unset values read as those markers.
 * commentOpen starts true and approve starts false. The brand object is created with the video, so
 * getBrand returns a non-null instance until setBrand stores something else.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class HCVideo extends PublicEmptyBean implements Serializable {

	private int type = -1;
	/**
	 * A long that stays -1L until setTimeStamp is called.
	 */
	private long timeStamp = -1l;
	private String videoId = "";
	private String videoTitle = "";
	private String videoDescription = "";
	private String videoCoverUrl = "";
	/**
	 * Stays -1 until set. The bean does not link it to isShowCoin.
	 */
	private int coinNum = -1;
	private String videoDuration = "";
	private int playTimes = -1;
	private int approveTimes = -1;
	private int shareTimes = -1;
	/**
	 * commentCount is text, while playTimes, approveTimes and shareTimes are ints, so only the
	 * ints support arithmetic directly.
	 */
	private String commentCount = "";
	private int classifyId = -1;

	private String classifyName = "";

	/**
	 * Comments default to open; a new video reads as open until setCommentOpen(false) is called.
	 */
	private boolean commentOpen = true;

	/**
	 * An int rather than a boolean, -1 until set; the bean gives no meaning to any of its values.
	 */
	private int isShowCoin = -1;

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

	public String getEffectTime() {
		return effectTime;
	}

	public void setEffectTime(String effectTime) {
		this.effectTime = effectTime;
	}

	/**
	 * Declared after its accessors; field order does not change behaviour, and the value defaults
	 * to "".
	 */
	private String effectTime = "";

	public HCVideoBrand getBrand() {
		return brand;
	}

	public void setBrand(HCVideoBrand brand) {
		this.brand = brand;
	}

	/**
	 * Created with this HCVideo as its enclosing instance because HCVideoBrand is an inner class.
	 * Serializing the video writes the brand too, and the brand's hidden outer reference points
	 * back to this video.
	 */
	private HCVideoBrand brand = new HCVideoBrand();

	/**
	 * Kept separate from approveTimes: setApprove does not change the count, so callers must
	 * update both themselves.
	 */
	private boolean approve=false;

	public boolean isApprove() {
		return approve;
	}

	public void setApprove(boolean approve) {
		this.approve = approve;
	}
	/**
	 * Inner class, so a new instance needs an enclosing HCVideo, for example video.new
	 * HCVideoBrand().
	 */
	public class HCVideoBrand implements Serializable {
		private String brandId = "";
		private String brandIconUrl = "";
		private String brandCoverUrl="";
		private String brandName = "";
		private String brandDescription = "";
		private String brandTitle = "";
		/**
		 * An int that starts at -1, so -1, 0 and any other value can appear; the class does not
		 * map these values to meanings.
		 */
		private int isAttention = -1;

		public int getIsAttention() {
			return isAttention;
		}

		public void setIsAttention(int isAttention) {
			this.isAttention = isAttention;
		}

		public String getBrandCoverUrl() {
			return brandCoverUrl;
		}

		public void setBrandCoverUrl(String brandCoverUrl) {
			this.brandCoverUrl = brandCoverUrl;
		}

		public void setBrandId(String brandId) {
			this.brandId = brandId;
		}

		public String getBrandId() {
			return brandId;
		}

		public void setBrandIconUrl(String brandIconUrl) {
			this.brandIconUrl = brandIconUrl;
		}

		public String getBrandIconUrl() {
			return brandIconUrl;
		}

		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}

		public String getBrandName() {
			return brandName;
		}

		public void setBrandDescription(String brandDescription) {
			this.brandDescription = brandDescription;
		}

		public String getBrandDescription() {
			return brandDescription;
		}

		public void setBrandTitle(String brandTitle) {
			this.brandTitle = brandTitle;
		}

		public String getBrandTitle() {
			return brandTitle;
		}

	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoDescription(String videoDescription) {
		this.videoDescription = videoDescription;
	}

	public String getVideoDescription() {
		return videoDescription;
	}

	public void setVideoCoverUrl(String videoCoverUrl) {
		this.videoCoverUrl = videoCoverUrl;
	}

	public String getVideoCoverUrl() {
		return videoCoverUrl;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public void setVideoDuration(String videoDuration) {
		this.videoDuration = videoDuration;
	}

	public String getVideoDuration() {
		return videoDuration;
	}

	public void setPlayTimes(int playTimes) {
		this.playTimes = playTimes;
	}

	public int getPlayTimes() {
		return playTimes;
	}

	public void setApproveTimes(int approveTimes) {
		this.approveTimes = approveTimes;
	}

	public int getApproveTimes() {
		return approveTimes;
	}

	public void setShareTimes(int shareTimes) {
		this.shareTimes = shareTimes;
	}

	public int getShareTimes() {
		return shareTimes;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setClassifyId(int classifyId) {
		this.classifyId = classifyId;
	}

	public int getClassifyId() {
		return classifyId;
	}

	public void setIsShowCoin(int isShowCoin) {
		this.isShowCoin = isShowCoin;
	}

	public int getIsShowCoin() {
		return isShowCoin;
	}

}

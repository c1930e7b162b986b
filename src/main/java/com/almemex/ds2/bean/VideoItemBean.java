/*
 * List-item record for one video: ids, title, type, URLs for playback and for static and moving
 * covers, display counts, coin data and a nested brand object. Most counts are strings, while
 * coinNum, isShowCoin and userRestNum are ints. The brand starts as a fresh VideoBrandBean with
 * empty strings, so getBrand returns a usable object before any data is set.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class VideoItemBean extends PublicEmptyBean {
    /**
     * All string fields start as empty strings, so their getters return empty text rather than
     * null until set.
     */
    private String videoId = "";
    private String videoTitle = "";
    private String videoType = "";
    private String videoTypeDesc = "";
    private String videoUrl = "";           //视频播放地址
    private String videoCoverUrl = "";  //视频封面
    private String videoMoveCoverUrl = ""; //动态封面
    private String videoDescription = "";//视频描述
    /**
     * playTimes and approveTimes are strings here but ints in VideoDetailsBean, so values copied
     * between the two need converting.
     */
    private String playTimes = "";//视频播放次数
    private String approveTimes = "";//赞数量
    private String commentCount = "";
    private String videoDuration = "";
    private String shareTimes = "";
    private String classifyId = "";
    private String classifyName = "";
    /**
     * coinNum, isShowCoin and userRestNum have no initializer and so start at 0 as int fields.
     */
    private int coinNum;	//代币个数
    /**
     * A raw int with its own getter and setter; the boolean view is isShowCoin() further down.
     */
    private int isShowCoin;
    private boolean approve = false;//是否亮屏lightup
    private int userRestNum;
    /**
     * Defaults to false, the opposite of VideoDetailsBean, so comments count as closed until
     * setCommentOpen(true) runs.
     */
    private boolean commentOpen = false; //视频是否开启评论
    /**
     * Built from the inner class, which needs this enclosing instance. Creating it here keeps
     * getBrand non-null unless setBrand is given null.
     */
    private VideoBrandBean brand = new VideoBrandBean();//品牌对象
    
    
	public int getIsShowCoin() {
		return isShowCoin;
	}
	public void setIsShowCoin(int isShowCoin) {
		this.isShowCoin = isShowCoin;
	}
	public boolean getApprove() {
		return approve;
	}
	public void setApprove(boolean approve) {
		this.approve = approve;
	}
	/**
     * 品牌对象
     */
    public class VideoBrandBean implements Serializable{
        /**
         * Each brand field starts as an empty string, so these getters return empty text rather
         * than null until set.
         */
        private String brandId = "";
        private String brandCoverUrl = "";  //品牌详情页头部显示的是封面
        private String brandIconUrl = "";//品牌小图标（列表显示）
        private String brandName = "";
        private String brandDescription = "";

		public String getBrandId() {
			return brandId;
		}

		public void setBrandId(String brandId) {
			this.brandId = brandId;
		}

		public String getBrandCoverUrl() {
			return brandCoverUrl;
		}

		public void setBrandCoverUrl(String brandCoverUrl) {
			this.brandCoverUrl = brandCoverUrl;
		}

		public String getBrandIconUrl() {
			return brandIconUrl;
		}

		public void setBrandIconUrl(String brandIconUrl) {
			this.brandIconUrl = brandIconUrl;
		}

		public String getBrandName() {
			return brandName;
		}

		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}

		public String getBrandDescription() {
			return brandDescription;
		}

		public void setBrandDescription(String brandDescription) {
			this.brandDescription = brandDescription;
		}

    }

    
    /**
     * 视频模块类型
     * @return
     */
    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
    
    /**
     * 视频模块类型描述
     * @return
     */
    public String getVideoTypeDesc() {
    	return videoTypeDesc;
    }
    
    public void setVideoTypeDesc(String videoTypeDesc) {
    	this.videoTypeDesc = videoTypeDesc;
    }
    
    public String getVideoId() {
        return videoId;
    }
    
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
    
    public String getVideoTitle() {
        return videoTitle;
    }
    
    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
    
    public String getVideoUrl() {
        return videoUrl;
    }
    
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    
    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }
    
    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }
    
    public String getVideoMoveCoverUrl() {
        return videoMoveCoverUrl;
    }
    
    public void setVideoMoveCoverUrl(String videoMoveCoverUrl) {
        this.videoMoveCoverUrl = videoMoveCoverUrl;
    }
    
    public String getVideoDescription() {
        return videoDescription;
    }
    
    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }
    
    public String getPlayTimes() {
        return playTimes;
    }
    
    public void setPlayTimes(String playTimes) {
        this.playTimes = playTimes;
    }
    
    public String getApproveTimes() {
        return approveTimes;
    }
    
    public void setApproveTimes(String approveTimes) {
        this.approveTimes = approveTimes;
    }
    
    public String getCommentCount() {
        return commentCount;
    }
    
    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }
    
    public String getVideoDuration() {
        return videoDuration;
    }
    
    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }
    
    public String getShareTimes() {
        return shareTimes;
    }
    
    public void setShareTimes(String shareTimes) {
        this.shareTimes = shareTimes;
    }
    
    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getUserRestNum() {
        return userRestNum;
    }

    public void setUserRestNum(int userRestNum) {
        this.userRestNum = userRestNum;
    }

    /**
     * Turns the int flag into a boolean: exactly 1 gives true, and 0 or any other value gives
     * false.
     */
    public boolean isShowCoin() {
        return isShowCoin == 1;
    }

    public boolean isCommentOpen() {
        return commentOpen;
    }

    public void setCommentOpen(boolean commentOpen) {
        this.commentOpen = commentOpen;
    }

    public VideoBrandBean getBrand() {
        return brand;
    }

    public void setBrand(VideoBrandBean brand) {
        this.brand = brand;
    }
}

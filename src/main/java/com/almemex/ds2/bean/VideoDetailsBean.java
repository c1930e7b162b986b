/*
 * Full detail record for one video: playback URL, cover, coin counts, comment and approve state,
 * labels, brand, ad config, and hasRed, redKey and share-guide values. Most fields are protected
 * so subclasses can fill them in. Strings and counts start empty or 0, so getters return defaults
 * before anything is set. Identity rests on videoId alone: equals and hashCode ignore every other
 * field. Two beans for the same video therefore match in sets and in list lookups even when their
 * other data differs.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoDetailsBean implements Serializable  {

    /**
     * hasRed starts false and redKey starts null. Nothing here ties the two together, so each is
     * set on its own.
     */
    private boolean hasRed;
    
    private String redKey;
    
    public boolean isHasRed() {
		return hasRed;
	}

	public void setHasRed(boolean hasRed) {
		this.hasRed = hasRed;
	}

	public String getRedKey() {
		return redKey;
	}

	public void setRedKey(String redKey) {
		this.redKey = redKey;
	}

	public String getShareGuide() {
		return shareGuide;
	}

	public void setShareGuide(String shareGuide) {
		this.shareGuide = shareGuide;
	}

	/**
	 * Non-static inner class, so each instance belongs to an enclosing VideoDetailsBean. It holds
	 * an id and the URLs played at start and end.
	 */
	public class VideoAdConfig implements Serializable{

        /**
         * These fields are public and also have accessors; both routes change the same values. The
         * URLs start empty and id starts at 0.
         */
        public int id;
        public String startPlayUrl = "";
        public String endPlayUrl = "";

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStartPlayUrl() {
            return startPlayUrl;
        }

        public void setStartPlayUrl(String startPlayUrl) {
            this.startPlayUrl = startPlayUrl;
        }

        public String getEndPlayUrl() {
            return endPlayUrl;
        }

        public void setEndPlayUrl(String endPlayUrl) {
            this.endPlayUrl = endPlayUrl;
        }
    }

    /**
     * Reached through getvConfig and setvConfig, not accessors named after the field; it is null
     * until set.
     */
    protected VideoAdConfig videoAdConfig;
    protected String videoId = "";
    protected String videoUrl = "";        //视频播放地址
    protected String videoTitle = "";      //视频标题
    protected String videoCoverUrl = "";   //视频封面
    protected String videoDescription = ""; //视频描述
    protected int coinNum = 0;      //代币个数
    protected String classifyId = ""; //视频分类id
    protected int userRestNum = 0;  //用户剩余代币
    protected int playTimes = 0;    //播放次数
    /**
     * commentCount, videoDuration and shareTimes are strings, while playTimes and approveTimes are
     * ints, so callers handle both forms.
     */
    protected String commentCount = ""; //评论个数
    protected String videoDuration = "";    //视频时长
    protected String shareTimes = "";   //此视频分享次数
    protected int isShowCoin = 0;   //1:有代币 0：没有代币
    protected String classifyName = "";
    protected int approveTimes = 0;//此视频亮屏个数
    protected boolean approve = false;//此视频是否亮屏
    /**
     * Defaults to true, so comments count as open until setCommentOpen(false) runs.
     */
    protected boolean commentOpen = true;//此视频是否开启评论
    /**
     * Starts empty. setLabels stores the caller's list itself, so later changes to that list show
     * through getLabels.
     */
    protected ArrayList<Label> labels = new ArrayList<Label>();
    /**
     * Has no default, so getBrand returns null until setBrand runs.
     */
    protected BrandBean brand;

    /**
     * This class gives a getter but no setter for this flag, so it stays false unless set from
     * elsewhere.
     */
    protected boolean enableEmoji = false;//此视频是否开启emoji评论
    /**
     * Stored and returned unchanged by setVideoLength and getVideoLength; it is 0 until set.
     */
    protected int videoLength = 0;	//视频播放进度

    /**
     * Starts as an empty string and is reached through getShareGuide and setShareGuide above.
     */
    private String shareGuide = "";

    public boolean isEnableEmoji() {
		return enableEmoji;
	}

	public void setVideoLength(int videoLength) {
    	
    	this.videoLength = videoLength;
    }
    
    public int getVideoLength() {
    	return videoLength;
    }

    public ArrayList<Label> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<Label> labels) {
        this.labels = labels;
    }

    

    public VideoAdConfig getvConfig() {
        return videoAdConfig;
    }

    public void setvConfig(VideoAdConfig vConfig) {
        this.videoAdConfig = vConfig;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public int getUserRestNum() {
        return userRestNum;
    }

    public void setUserRestNum(int userRestNum) {
        this.userRestNum = userRestNum;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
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

    public BrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getIsShowCoin() {
        return isShowCoin;
    }

    public void setIsShowCoin(int isShowCoin) {
        this.isShowCoin = isShowCoin;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public int getApproveTimes() {
        return approveTimes;
    }

    public void setApproveTimes(int approveTimes) {
        this.approveTimes = approveTimes;
    }

    public boolean isApprove() {
        return approve;
    }

    public void setApprove(boolean approve) {
        this.approve = approve;
    }

    public boolean isCommentOpen() {
        return commentOpen;
    }

    public void setCommentOpen(boolean commentOpen) {
        this.commentOpen = commentOpen;
    }


    /**
     * String.valueOf turns a null id into the text "null", so hashing a bean that has no id still
     * works.
     */
    @Override
    public int hashCode() {

        // Hashes the id alone, so base and subclass beans with the same id hash alike.
        return String.valueOf(getVideoId()).hashCode();
    }

    @Override
    public boolean equals(Object o) {

        // Any VideoDetailsBean, subclasses included, passes this check. Other types and null are
        // never equal.
        if (o instanceof VideoDetailsBean) {

            VideoDetailsBean aimBean = (VideoDetailsBean)o;

            // The other bean's id is the receiver, so two beans match when their ids are the same
            // string, whatever their class or other fields.
            return aimBean.getVideoId().equals(getVideoId());
        }

        return false;
    }
}

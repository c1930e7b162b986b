/*
 * One video impression event, stored as a row of the xUtils table ds_videoimpexposurebean with one
 * column per field. The guest id, user id, channel and version are filled in when the object is
 * built, read from the application singleton and DeviceInfo. Empty values fall back to
 * placeholders, so each row keeps a snapshot of who saw the video and on which build. The action
 * starts as videoimp, and the video-specific columns start empty for setters to fill.
 */
package com.almemex.ds2.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.StringUtils;

import java.io.Serializable;

/**
 * 上传用户看视频的展现数据
 * 
 */
@Table(name = "ds_videoimpexposurebean")
public class VideoImpExposureBean implements Serializable {

	/**
	 * Marked isId, this is the table's primary key column; the Java value starts at 0.
	 */
	@Column(name = "id", isId = true)	//主键id
	private int id = 0;
	
	/**
	 * Read once when the bean is built, so a later change of guest id does not reach an existing
	 * bean. DS2Application.getInstance() must already be available at that point.
	 */
	@Column(name = "weid")	//用户标识id，用用户的guestid表示，为空时为0
	private String weid = StringUtils.isEmpty(DS2Application.getInstance().getGuestId()) ? "0" : DS2Application.getInstance().getGuestId();
	
	/**
	 * getUserBean() must return an object here, because getUserId is called on it during field
	 * setup. The value is fixed at construction unless setUid replaces it.
	 */
	@Column(name = "uid")		//用户的uid，为空时为0
	private String uid = StringUtils.isEmpty(DS2Application.getInstance().getUserBean().getUserId()) ? "0" : DS2Application.getInstance().getUserBean().getUserId();
					
	/**
	 * An empty channel is stored as the text unknow.
	 */
	@Column(name = "channel")	//分销渠道
	private String channel = StringUtils.isEmpty(DS2Application.getChannel()) ? "unknow" : DS2Application.getChannel();
	
	/**
	 * The version code is turned into text by appending an empty string before it is stored.
	 */
	@Column(name = "version")	//app版本号如“6610”这样
	private String version = StringUtils.isEmpty(DeviceInfo.getVersionCodeOrZero() + "") ? "0" : DeviceInfo.getVersionCodeOrZero() + ""; 
	
	@Column(name = "modulename")		//空
	private String modulename = "";
	
	@Column(name = "returnmsg")		//空
	private String returnmsg = "";
					
	/**
	 * Each new bean records the event name videoimp unless setAction replaces it.
	 */
	@Column(name = "action")		//事件
	private String action = "videoimp";
					
	/**
	 * videolistid, videoid, coinnum and position start empty and are all stored as text, including
	 * the coin count.
	 */
	@Column(name = "videolistid")
	private String videolistid = "";
	
	@Column(name = "videoid")		//视频id
	private String videoid = "";
	
	@Column(name = "coinnum")		//视频中的代币个数
	private String coinnum = "";
	
	@Column(name = "position")	//用户看到视频位置，比如每日场景，视频在第一页第一行第二列，你们写1-1-2
	private String position = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWeid() {
		return weid;
	}

	public void setWeid(String weid) {
		this.weid = weid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getModulename() {
		return modulename;
	}

	public void setModulename(String modulename) {
		this.modulename = modulename;
	}

	public String getReturnmsg() {
		return returnmsg;
	}

	public void setReturnmsg(String returnmsg) {
		this.returnmsg = returnmsg;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getVideolistid() {
		return videolistid;
	}

	public void setVideolistid(String videolistid) {
		this.videolistid = videolistid;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getCoinnum() {
		return coinnum;
	}

	public void setCoinnum(String coinnum) {
		this.coinnum = coinnum;
	}

	public String getPosition() {
		return position;
	}
	
	public void setPosition(String position) {
		this.position = position;
	}
	
}

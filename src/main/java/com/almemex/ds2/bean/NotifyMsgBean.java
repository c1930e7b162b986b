/*
 * Groups one notice object per message category, plus a combined "all" object, each reachable
 * through snake_case getters and setters.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

//存放消息中心红点实体类
public class NotifyMsgBean implements Serializable{

	/**
	 * The field names use underscores, and the getters and setters follow that spelling.
	 */
	private FoucesNotifyBean focus_notify;
	private SignNotifyBean sign_notify;
	private PrizeNotifyBean prize_notify;
	private SystemNotify sys_notify;
	/**
	 * The combined object is stored separately from the four category fields, so nothing here
	 * derives it from them.
	 */
	private AllNotifyBean all;


	public FoucesNotifyBean getFocus_notify() {
		return focus_notify;
	}

	public void setFocus_notify(FoucesNotifyBean focus_notify) {
		this.focus_notify = focus_notify;
	}

	public SignNotifyBean getSign_notify() {
		return sign_notify;
	}

	public void setSign_notify(SignNotifyBean sign_notify) {
		this.sign_notify = sign_notify;
	}

	public PrizeNotifyBean getPrize_notify() {
		return prize_notify;
	}

	public void setPrize_notify(PrizeNotifyBean prize_notify) {
		this.prize_notify = prize_notify;
	}

	public SystemNotify getSys_notify() {
		return sys_notify;
	}

	public void setSys_notify(SystemNotify sys_notify) {
		this.sys_notify = sys_notify;
	}

	public AllNotifyBean getAll() {
		return all;
	}

	public void setAll(AllNotifyBean all) {
		this.all = all;
	}
}

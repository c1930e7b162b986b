/*
 * Holds five integer account counters behind plain getters and setters. Every counter starts at 0,
 * and nothing here checks ranges or keeps the counters consistent with each other.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class AssetInfoBean implements Serializable {

	/**
	 * Fixed serialization id: changing it makes previously serialized instances of this class fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private int creditApply;
	private int currentCoinNum;
	private int todayActualCoinNum;
	private int inviteIntegral;
	private int totalCreditCoinNum;

	public void setCreditApply(int creditApply) {
		this.creditApply = creditApply;
	}

	public int getCreditApply() {
		return creditApply;
	}

	public int getTotalCreditCoinNum() {
		return totalCreditCoinNum;
	}

	public void setTotalCreditCoinNum(int totalCreditCoinNum) {
		this.totalCreditCoinNum = totalCreditCoinNum;
	}

	public int getCurrentCoinNum() {
		return currentCoinNum;
	}

	public void setCurrentCoinNum(int currentCoinNum) {
		this.currentCoinNum = currentCoinNum;
	}

	public void setTodayActualCoinNum(int todayActualCoinNum) {
		this.todayActualCoinNum = todayActualCoinNum;
	}

	public int getTodayActualCoinNum() {
		return todayActualCoinNum;
	}

	public void setInviteIntegral(int inviteIntegral) {
		this.inviteIntegral = inviteIntegral;
	}

	public int getInviteIntegral() {
		return inviteIntegral;
	}

}

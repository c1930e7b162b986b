/*
 * Pairs a PrizeBean and a SignalBean as one serializable message-detail holder.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class NewMsgDetailBean implements Serializable{


	/**
	 * Both parts are null until set, so readers must check each one separately.
	 */
	private PrizeBean prize;
	private SignalBean signal;
	public PrizeBean getPrize() {
		return prize;
	}
	public void setPrize(PrizeBean prize) {
		this.prize = prize;
	}
	public SignalBean getSignal() {
		return signal;
	}
	public void setSignal(SignalBean signal) {
		this.signal = signal;
	}

}

/*
 * Carries a goods name and logo as public fields; both stay null until assigned.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * Description : 抽奖信息
 * 
 */
public class RedPacketBean implements Serializable {

	public String goodsName;
	public String goodsLogo;
	public RedPacketBean() {
	}
}

/*
 * Holds six prize-related strings, each starting as "" rather than null, so the getters return ""
 * until a setter runs. The setters store whatever they receive, including null, so the non-null
 * default holds only until a caller passes null.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class GetPastBean implements Serializable {
    private String prizeInfo = "";
    /**
     * The coin count is kept as text, so callers must parse it before doing arithmetic.
     */
    private String coinNum = "";
    private String cardCode = "";
    private String cardNo = "";
    private String prizeName = "";
    private String picUrl = "";

    public String getPrizeInfo() {
        return prizeInfo;
    }

    public void setPrizeInfo(String prizeInfo) {
        this.prizeInfo = prizeInfo;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}

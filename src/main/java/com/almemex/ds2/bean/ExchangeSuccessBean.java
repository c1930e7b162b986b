/*
 * Holds an exchange code, a card number, two int goods fields and a snapshot id, with plain
 * accessors. The strings default to "", the ints to 0 and the snapshot id to -1L.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class ExchangeSuccessBean implements Serializable{
    private static final long serialVersionUID = 1L;
    private String exchangeCode="";
    private String cardNo="";
    private int goodsCategoryId;
    private int goodsType;
    /**
     * Stays -1L until setSnapshotId is called, so an id that was never set can be told apart from
     * 0.
     */
    private long snapshotId = -1L;

    public String getExchangeCode() {
        return exchangeCode;
    }
    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }
    public String getCardNo() {
        return cardNo;
    }
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
    public int getGoodsCategoryId() {
        return goodsCategoryId;
    }
    public void setGoodsCategoryId(int goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }
    public int getGoodsType() {
        return goodsType;
    }
    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * Static accessor for the serialization id constant, which always returns 1L.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public long getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(long snapshotId) {
        this.snapshotId = snapshotId;
    }
}

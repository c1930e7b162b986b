package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * One goods item of the welfare shop, as listed per category and as shown on its details screen.
 * stockStatus: 1 sold out, 2 low stock, 3 in stock (isHot 1 marks a hot item).
 */
public class WalfareGoldsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String goodsId = "";
    private String goodsCategoryId = "";
    private String goodsName = "";
    private String goodsImageUrl = "";
    private String goodsDesc = "";
    private int price;
    private int stockNum;
    private int saledNum;
    private int stockStatus;
    private int isHot;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public int getPrice() {
        return price;
    }

    public int getStockNum() {
        return stockNum;
    }

    public int getSaledNum() {
        return saledNum;
    }

    public int getStockStatus() {
        return stockStatus;
    }

    public int getIsHot() {
        return isHot;
    }
}

/*
 * Describes one brand: its id, name, icon, description, follow state and counts. Strings start
 * empty and numbers at 0, so a field the answer leaves out still reads as a blank value. Only
 * isAttention has a setter; the three counts are public fields and can be changed directly.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * 品牌
 */
public class BrandBean implements Serializable {

    protected String brandId = "";
    protected String brandName = "";
    protected String brandIconUrl = "";   //品牌图标
    protected String brandDescription = "";
    protected int isAttention = 0;  //1:已关注 0:未关注
    protected boolean iconShow = false; //视频卡片上是否显示品牌
    public int videoNum = 0;    //视频个数
    public int attentionNum = 0;    //关注人数
    public long videoUpdateTime = 0;    //最近视频更新时间(毫秒)

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandIconUrl() {
        return brandIconUrl;
    }

    public String getBrandDescription() {
        return brandDescription;
    }

    public int getIsAttention() {
        return isAttention;
    }

    /**
     * Lets a follow toggle store the new state, 1 or 0, in place.
     */
    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public boolean isIconShow() {
        return iconShow;
    }
}

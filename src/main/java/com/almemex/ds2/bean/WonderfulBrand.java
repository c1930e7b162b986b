package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * Brand entry of the topic list (type 2), shown as its cover image; a tap opens the brand.
 */
public class WonderfulBrand extends PublicEmptyBean implements Serializable
{
    private int type = -1;
    private String brandId = "";
    private String brandCoverUrl = "";
    private String brandName = "";

    public int getType()
    {
        return this.type;
    }

    public String getBrandId()
    {
        return this.brandId;
    }

    public String getBrandCoverUrl()
    {
        return this.brandCoverUrl;
    }

    public String getBrandName()
    {
        return this.brandName;
    }
}

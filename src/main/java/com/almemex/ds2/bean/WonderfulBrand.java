package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * Brand entry of the topic list (type 2), shown as its cover image; a tap opens the brand.
 */
public class WonderfulBrand extends PublicEmptyBean implements Serializable
{
    private String brandId = "";
    private String brandCoverUrl = "";

    public String getBrandId()
    {
        return this.brandId;
    }

    public String getBrandCoverUrl()
    {
        return this.brandCoverUrl;
    }
}

/*
 * Serializable data holder for a brand entry with its list of videos: a type code, a numeric time
 * stamp, brand id, icon and cover URLs, name, description and title. Each has a plain getter and
 * setter with no checks, and the fields start at -1 or the empty string until set.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WonderfulBrandTrain extends PublicEmptyBean implements Serializable
{
    private int type = -1;
    private long timeStamp = -1;
    private String brandId = "";
    private String brandIconUrl = "";
    private String brandCoverUrl = "";
    private String brandName = "";
    private String brandDescription = "";
    private String brandTitle = "";
    /**
     * Java serialization writes this list along with the other fields, so each VideoItemBean in it
     * must itself be serializable or writing the object throws NotSerializableException.
     */
    private ArrayList<VideoItemBean> brandVideoList = new ArrayList<VideoItemBean>();

    /**
     * Returns the held list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public ArrayList<VideoItemBean> getBrandVideoList()
    {
        return this.brandVideoList;
    }

    /**
     * Stores the given reference as is; passing null replaces the empty default with null.
     */
    public void setBrandVideoList(ArrayList<VideoItemBean> brandVideoList)
    {
        this.brandVideoList = brandVideoList;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return this.type;
    }

    public void setTimeStamp(long timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public long getTimeStamp()
    {
        return this.timeStamp;
    }

    public void setBrandId(String brandId)
    {
        this.brandId = brandId;
    }

    public String getBrandId()
    {
        return this.brandId;
    }

    public void setBrandIconUrl(String brandIconUrl)
    {
        this.brandIconUrl = brandIconUrl;
    }

    public String getBrandIconUrl()
    {
        return this.brandIconUrl;
    }

    public void setBrandCoverUrl(String brandCoverUrl)
    {
        this.brandCoverUrl = brandCoverUrl;
    }

    public String getBrandCoverUrl()
    {
        return this.brandCoverUrl;
    }

    public void setBrandName(String brandName)
    {
        this.brandName = brandName;
    }

    public String getBrandName()
    {
        return this.brandName;
    }

    public void setBrandDescription(String brandDescription)
    {
        this.brandDescription = brandDescription;
    }

    public String getBrandDescription()
    {
        return this.brandDescription;
    }

    public void setBrandTitle(String brandTitle)
    {
        this.brandTitle = brandTitle;
    }

    public String getBrandTitle()
    {
        return this.brandTitle;
    }
}

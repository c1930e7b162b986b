package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * Video cover of VideoDisplayAdapter: icon (a drawable resource id), name, note, price and the
 * video's URL.
 */
public class VideoBean implements Serializable
{
    private int icon;
    private String name = "";
    private String note = "";
    private String price = "";
    private String videoUrl = "";

    public int getIcon()
    {
        return this.icon;
    }

    public String getName()
    {
        return this.name;
    }

    public String getNote()
    {
        return this.note;
    }

    public String getPrice()
    {
        return this.price;
    }

    public String getVideoUrl()
    {
        return this.videoUrl;
    }
}

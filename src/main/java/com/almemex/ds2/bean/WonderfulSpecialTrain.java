/*
 * Serializable data holder with the same column fields as WonderfulSpecial, including the String
 * time stamp and a type that defaults to -1, plus a list of the column's videos. Every field has a
 * plain getter and setter with no checks.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WonderfulSpecialTrain extends PublicEmptyBean implements Serializable
{
    private int type = -1;
    private String timeStamp = "";
    private String columnId = "";
    private String columnCoverUrl = "";
    private String columnName = "";
    private String columnDescription = "";
    /**
     * Serialized with the rest of the object, so its VideoItemBean elements must be serializable
     * too; it starts as an empty list rather than null.
     */
    private ArrayList<VideoItemBean> columnVideoList = new ArrayList<VideoItemBean>();

    /**
     * Hands out the live list, not a copy; setColumnVideoList likewise keeps the caller's list
     * reference and can leave it null.
     */
    public ArrayList<VideoItemBean> getColumnVideoList()
    {
        return this.columnVideoList;
    }

    public void setColumnVideoList(ArrayList<VideoItemBean> columnVideoList)
    {
        this.columnVideoList = columnVideoList;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return this.type;
    }

    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public String getTimeStamp()
    {
        return this.timeStamp;
    }

    public void setColumnId(String columnId)
    {
        this.columnId = columnId;
    }

    public String getColumnId()
    {
        return this.columnId;
    }

    public void setColumnCoverUrl(String columnCoverUrl)
    {
        this.columnCoverUrl = columnCoverUrl;
    }

    public String getColumnCoverUrl()
    {
        return this.columnCoverUrl;
    }

    public void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }

    public String getColumnName()
    {
        return this.columnName;
    }

    public void setColumnDescription(String columnDescription)
    {
        this.columnDescription = columnDescription;
    }

    public String getColumnDescription()
    {
        return this.columnDescription;
    }
}

/*
 * Serializable data holder for a column entry: type code, time stamp, column id, cover URL, name
 * and description, each with a plain getter and setter. Unlike WonderfulBrandTrain it keeps the
 * time stamp as a String, which defaults to the empty string, while the type defaults to -1 until
 * set.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class WonderfulSpecial extends PublicEmptyBean implements Serializable
{
    private int type = -1;
    /**
     * Text, not a number, so any ordering or arithmetic on it needs parsing first.
     */
    private String timeStamp = "";
    private String columnId = "";
    private String columnCoverUrl = "";
    private String columnName = "";
    private String columnDescription = "";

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

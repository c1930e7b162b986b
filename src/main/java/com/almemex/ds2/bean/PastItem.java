package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * One day of a past sign-in activity. prizeType "1" shows the day number, "2" and "3" the prize
 * picture; specificFlag marks a prize that can still be claimed.
 */
public class PastItem implements Serializable {

    private String activityId = "";
    private String day = "";
    private String prizeType = "";
    private String prizeName = "";
    private String picUrl = "";
    private boolean join = false;
    private boolean specificFlag = false;

    public String getActivityId() {
        return activityId;
    }

    public String getDay() {
        return day;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isJoin() {
        return join;
    }

    public boolean isSpecificFlag() {
        return specificFlag;
    }
}

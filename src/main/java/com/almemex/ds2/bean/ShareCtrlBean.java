package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * The share-the-app settings: status 1 with sharerProfit above 0 means a sharer earns coins;
 * profit is what this user has earned so far.
 */
public class ShareCtrlBean implements Serializable {

    private int activityId = 1;
    private int status = 0;
    private int sharerProfit = 0;
    private int profit = 0;

    public int getActivityId() {
        return activityId;
    }

    public int getStatus() {
        return status;
    }

    public int getSharerProfit() {
        return sharerProfit;
    }

    public int getProfit() {
        return profit;
    }
}

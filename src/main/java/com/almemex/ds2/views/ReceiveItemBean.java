package com.almemex.ds2.views;

import java.io.Serializable;

/**
 * One prize row of the receive-goods list. status: 0 can be claimed, 1 claimed, 2 no prize won.
 * prizeType: 1 and 3 are claimed at once, 2 needs a delivery address.
 */
public class ReceiveItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activityId = "";
    private String activityName = "";
    private String prizeName = "";
    private int prizeType;
    private int status;
    /** Set by the list screen: a spacer above this row starts a new group. */
    private transient boolean showSpace;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public int getStatus() {
        return status;
    }

    public boolean isShowSpace() {
        return showSpace;
    }

    public void setShowSpace(boolean showSpace) {
        this.showSpace = showSpace;
    }
}

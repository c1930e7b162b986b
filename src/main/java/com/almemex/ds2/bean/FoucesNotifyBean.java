/*
 * Holds two flags: notifyMsg is false by default and isDisplay is true by default. A new instance
 * therefore reads as displayed but not notified.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class FoucesNotifyBean implements Serializable {

    private boolean notifyMsg = false;

    private boolean isDisplay = true;

    public boolean isNotifyMsg() {
        return notifyMsg;
    }

    public void setNotifyMsg(boolean notifyMsg) {
        this.notifyMsg = notifyMsg;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean isDisplay) {
        this.isDisplay = isDisplay;
    }

}

/*
 * Serializable message carrying one flag, canPause, set at construction and changeable later
 * through setCanPause.
 */
package com.almemex.ds2.bean.eventbus;

import java.io.Serializable;

public class PauseVideoEvent implements Serializable {
    private boolean canPause = false;

    public PauseVideoEvent(boolean b) {
        this.canPause = b;
    }


    public boolean isCanPause() {
        return canPause;
    }

    public void setCanPause(boolean state) {
        this.canPause = state;
    }


}

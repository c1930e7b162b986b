package com.almemex.ds2.bean.eventbus;

import java.io.Serializable;

/**
 * Event that asks the main screen to show the tab of the given type.
 */
public class LoadFragment implements Serializable {
    private int fragmentType;

    public LoadFragment(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    public int getFragmentType() {
        return fragmentType;
    }
}

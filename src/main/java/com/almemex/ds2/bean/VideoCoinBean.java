/*
 * Carries two integer values for a video's coins, whether they are shown and how many the user has
 * left, both 0 until set.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class VideoCoinBean implements Serializable {

    private int isShowCoin = 0;;//显示代币
    private int userRestNum = 0;;//用户代币剩余数量

    public int getIsShowCoin() {
        return isShowCoin;
    }

    public void setIsShowCoin(int isShowCoin) {
        this.isShowCoin = isShowCoin;
    }

    public int getUserRestNum() {
        return userRestNum;
    }

    public void setUserRestNum(int userRestNum) {
        this.userRestNum = userRestNum;
    }


}

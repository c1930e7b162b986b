/*
 * Tracks a user's credit coins and current coins and derives totals from them. Counts come in
 * through the constructor or setters, and the getters combine them and floor some results at zero.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class UserCoin implements Serializable {

    private int creditApply = 0;; //1：可以申请信用币 0 ： 不能申请
    private int totalCreditCoinNum = 0;;  //信用币总个数
    private int todayActualCoinNum = 0;;
    private int currentCoinNum = 0;;    //当前的信用币个数
    private int totalCoin = 0;

    public UserCoin(int creditApny, int totalNum, int todayNum, int currentNum) {
        super();
        creditApply = creditApny;
        totalCreditCoinNum = totalNum;
        todayActualCoinNum = todayNum;
        currentCoinNum = currentNum;
    }

    /**
     * True only when creditApply is exactly 1; 0 and any other value give false.
     */
    public boolean getCreditApply() {
        return creditApply == 1;
    }

    public void setCreditApply(int creditApply) {
        this.creditApply = creditApply;
    }

    public int getTotalCreditCoinNum() {
        return totalCreditCoinNum;
    }

    public void setTotalCreditCoinNum(int totalCreditCoinNum) {
        this.totalCreditCoinNum = totalCreditCoinNum;
    }

    public int getTodayActualCoinNum() {
        return todayActualCoinNum;
    }

    public void setTodayActualCoinNum(int todayActualCoinNum) {
        this.todayActualCoinNum = todayActualCoinNum;
    }

    public int getCurrentCoinNum() {
        // A negative stored count is reported as 0 here. getTotalCoin and getCreditCoinNum read
        // the raw field instead.
        return currentCoinNum > 0 ? currentCoinNum : 0;
    }

    public void setCurrentCoinNum(int currentCoinNum) {
        this.currentCoinNum = currentCoinNum;
    }

    /**
     * 获取总的信用币数量
     * @return
     */
    public int getTotalCoin(){

        // Credit coins count only when applying is allowed. The raw current count is then added
        // and the sum is floored at 0. Example: apply on, 10 credit and current -3 gives 7; apply
        // off and current -3 gives 0.
        int total = 0;
        if (getCreditApply()){
            total = getTotalCreditCoinNum();
        }
        total += currentCoinNum;

        return (total > 0) ? total : 0;
    }
    /**
	 * 获取信用币个数
	 * @return
	 */
    public int getCreditCoinNum(){

    	//有正常金币 
    	if(currentCoinNum > 0){
    		
    		// A positive current count leaves the credit total untouched.
    		return getTotalCreditCoinNum();
    	}
    	//无正常金币
    	else{
    		// A zero or negative current count is added, which lowers the credit total. For
    		// example, 10 credit with current -4 returns 6, and 2 with -4 returns -2, since
    		// nothing floors it here.
    		return getTotalCreditCoinNum() + currentCoinNum;
    	}
    }
}

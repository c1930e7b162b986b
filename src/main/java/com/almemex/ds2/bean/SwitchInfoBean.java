/*
 * Holds integer switches for voice exchange, credit applying, sign-in and the player, and turns
 * each into a boolean by an exact comparison.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class SwitchInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int voicExchangeGoods; //语音介绍兑换渠道商品的开关
    private int voicApplayCredit; //申请信用币的开关 1：开启；0：关闭
    private int signInCoinfig; //签到配置1：开启；0：关闭
    private int player ; //播放器配置0：原生播放器


    public int getVoicExchangeGoods() {
        return voicExchangeGoods;
    }

    public void setVoicExchangeGoods(int voicExchangeGoods) {
        this.voicExchangeGoods = voicExchangeGoods;
    }

    public int getVoicApplayCredit() {
        return voicApplayCredit;
    }

    public void setVoicApplayCredit(int voicApplayCredit) {
        this.voicApplayCredit = voicApplayCredit;
    }

    public int getSignInCoinfig() {
        return signInCoinfig;
    }

    public void setSignInCoinfig(int signInCoinfig) {
        this.signInCoinfig = signInCoinfig;
    }

    /**
     * Only the exact value 1 counts as open. Zero and any other number, such as 2 or -1, read as
     * closed; the two other IsOpen checks below use the same rule.
     */
    public boolean voicExchangeGoodsIsOpen(){

        return voicExchangeGoods == 1;
    }

    public boolean voicApplayCreditIsOpen(){

        return voicApplayCredit == 1;
    }

    public boolean signInIsOpen(){
        return signInCoinfig == 1;
    }
    
    /**
     * The field is an int that defaults to 0, so the native player is reported until
     * setNativePlayer stores another value.
     */
    public boolean isNativePlayer(){
    	return player == 0;
    }

    /**
     * Stores the raw player code. No getter returns it; only the isNativePlayer check reads it.
     */
    public void setNativePlayer(int player){
    	this.player = player;
    }
}

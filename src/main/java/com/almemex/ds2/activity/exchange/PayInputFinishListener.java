/*
 * Runs when password entry in VoicePwdEditText completes. It stops any voice playback, clears the
 * field, then submits the exchange with the entered string, the goods id, the address id and the
 * stock status.
 */
package com.almemex.ds2.activity.exchange;

import com.almemex.ds2.views.VoicePwdEditText;

class PayInputFinishListener implements VoicePwdEditText.OnInputFinishListener {
    final ExChangeVoiceActivity activity;

    PayInputFinishListener(ExChangeVoiceActivity exChangeVoiceActivity) {
        this.activity = exChangeVoiceActivity;
    }

    @Override
    public void onInputFinish(String str) {
        if (activity.voicePlayer != null) {
            activity.voicePlayer.stop();
        }
        activity.pwdEditText.setText("");
        // The stock status is turned into its decimal text, e.g. 1 becomes "1".
        activity.exchangeGoods(str, activity.goods.getGoodsId(), activity.addressId, new StringBuilder(String.valueOf(activity.goods.getStockStatus())).toString());
    }
}

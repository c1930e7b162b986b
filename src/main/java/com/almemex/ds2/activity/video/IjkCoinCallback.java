/*
 * Handles the reply to a coin claim in VideoPlayByIjkActivity. On success it toasts the claimed
 * amount, copies the remaining count and the show-coin flag from the reply into videoDetails, and
 * sets the player view's drag permission and coin display from them. On error it toasts the server
 * message or a default string and applies the same decision to the existing details. Both paths
 * report a playend stat event, and finished clears the token, the requesting flag and the step.
 */
package com.almemex.ds2.activity.video;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.VideoCoinBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;

class IjkCoinCallback extends BeanCallback {
    final VideoPlayByIjkActivity activity;

    IjkCoinCallback(VideoPlayByIjkActivity activity, Class clss) {
        super(clss);
        this.activity = activity;
    }


    @Override
    public void success(String code, Object data, String message) {
        VideoCoinBean bean = (VideoCoinBean) data;
        ToastUtil.showToast(activity.context, "已领取" + activity.videoDetails.getCoinNum() + "金点");

        activity.videoDetails.setUserRestNum(bean.getUserRestNum());
        activity.videoDetails.setIsShowCoin(bean.getIsShowCoin());

        // When the coin is not shown or none remain, seek-bar dragging is enabled, the coin info
        // is hidden and the activity is told the coin is unavailable; otherwise dragging is
        // disabled and the coin info stays visible.
        if (activity.videoDetails != null && (activity.videoDetails.getIsShowCoin() == 0 || activity.videoDetails.getUserRestNum() <= 0)) {
            activity.playerView.setSeekBarDarg(true);
            activity.playerView.updateCoinInfo(false, activity.videoDetails.getCoinNum(), activity.videoDetails.getUserRestNum());
            activity.onCoinUnavailable();
        } else {
            activity.playerView.setSeekBarDarg(false);
            activity.playerView.updateCoinInfo(true, activity.videoDetails.getCoinNum(), activity.videoDetails.getUserRestNum());
        }
        if (bean != null) {
            // The coin info is refreshed straight from the reply and shown only when both
            // isShowCoin and userRestNum are positive.
            activity.playerView.updateCoinInfo(bean.getIsShowCoin() <= 0 || bean.getUserRestNum() <= 0 ? false : true, activity.videoDetails.getCoinNum(), bean.getUserRestNum());
            activity.videoDetails.setIsShowCoin(bean.getIsShowCoin());
            activity.videoDetails.setUserRestNum(bean.getUserRestNum());
        }
        StatEvents.reportInfoFullClick(code, "playend",
                activity.videoDetails.getVideoId(), activity.videoDetails.getCoinNum() + "",
                (activity.videoToken == null ? "" : activity.videoToken.getVideoToken()));
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        ToastUtil.showToast(activity.context, StringUtils.isEmpty(message) ? activity.getString(R.string.get_coin_fail) : message);
        StatEvents.reportInfoFullClick(code, "playend",
                activity.videoDetails.getVideoId(), activity.videoDetails.getCoinNum() + "",
                (activity.videoToken == null ? "" : activity.videoToken.getVideoToken()));
        if (activity.videoDetails != null && (activity.videoDetails.getIsShowCoin() == 0 || activity.videoDetails.getUserRestNum() <= 0)) {
            activity.playerView.setSeekBarDarg(true);
            activity.playerView.updateCoinInfo(false, activity.videoDetails.getCoinNum(), activity.videoDetails.getUserRestNum());
            activity.onCoinUnavailable();
        } else {
            activity.playerView.setSeekBarDarg(false);
            activity.playerView.updateCoinInfo(true, activity.videoDetails.getCoinNum(), activity.videoDetails.getUserRestNum());
        }
    }

    @Override
    public void finished() {
        activity.hideProgressDialog();
        activity.videoToken = null;
        activity.coinRequesting = false;
        // NO_STEP replaces the GET_TOKEN_STEP value that IjkTokenCallback sets.
        activity.currentStep = "NO_STEP";
    }
}

/*
 * Handles the coin-claim reply in VideoPlayActivity. Success toasts the claimed amount, shows the
 * remaining count and shows or hides the coin layout from the reply. Error passes a message to
 * showCoinFailMessage, and both paths report a playend stat event. finished hides the progress
 * dialog and clears tokenReady, coinRequesting and the token state that PlayTokenCallback sets.
 */
package com.almemex.ds2.activity.video;

import android.view.View;

import com.almemex.ds2.bean.VideoCoinBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;

class PlayCoinCallback extends BeanCallback {
    final VideoPlayActivity activity;

    PlayCoinCallback(VideoPlayActivity activity, Class clss) {
        super(clss);
        this.activity = activity;
    }


    @Override
    public void success(String code, Object data, String message) {
        VideoCoinBean bean = (VideoCoinBean) data;
        ToastUtil.showToast(activity.context, "已领取" + activity.videoDetails.getCoinNum() + "金点");

        activity.restCoinText.setText("" + bean.getUserRestNum());
        if (bean != null) {
            // The layout is shown only when isShowCoin and userRestNum are both positive; for
            // example, a reply with 0 remaining hides it.
            activity.coinLayout.setVisibility(bean.getIsShowCoin() <= 0 || bean.getUserRestNum() <= 0 ? View.GONE : View.VISIBLE);
            activity.videoDetails.setIsShowCoin(bean.getIsShowCoin());
        }
        StatEvents.reportInfoFullClick(code, "playend",
                activity.videoDetails.getVideoId(), activity.videoDetails.getCoinNum() + "",
                (activity.videoToken == null ? "" : activity.videoToken.getVideoToken()));
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        StatEvents.reportInfoFullClick(code, "playend",
                activity.videoDetails.getVideoId(), activity.videoDetails.getCoinNum() + "",
                (activity.videoToken == null ? "" : activity.videoToken.getVideoToken()));
        // An empty message or the generic network-error text is replaced by a fixed failure text;
        // any other server message is shown as it is.
        activity.showCoinFailMessage(StringUtils.isEmpty(message)
                || "网络异常,请重试!".equals(message) ?
                "获取金点失败" : message);
    }

    @Override
    public void finished() {
        activity.hideProgressDialog();
        activity.tokenReady = false;
        activity.coinRequesting = false;
        activity.videoToken = null;
    }
}

/*
 * Handles the receive-goods submit from ReceiveGoodsActivity. Success opens ReceiveGoodsDialog
 * with the server message and reports the lottery name once, then clears it. Finished closes both
 * dialogs, and error shows a tip.
 */
package com.almemex.ds2.activity.receivegoods;

import android.content.Intent;

import com.almemex.ds2.R;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;

class ReceiveGoodsSubmitCallback
        extends BeanCallback {
    ReceiveGoodsSubmitCallback(ReceiveGoodsActivity receivegoodsactivity, Class beanClass) {
        super(beanClass);
        this.activity = receivegoodsactivity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        Intent intent = new Intent(activity.context, ReceiveGoodsDialog.class);
        intent.putExtra("ReceiveGoodsDialog_name", message);
        activity.startActivity(intent);
        // An empty name skips the lottery event. Clearing the name afterwards keeps a later
        // success from reporting it again.
        if (!StringUtils.isEmpty(activity.lotteryName))
            StatEvents.reportGetLotteryEvent(activity.lotteryName);
        activity.lotteryName = "";
    }

    @Override
    public void finished() {
        super.finished();
        activity.dismissDialog();
        activity.hideProgressDialog();
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        // Network failures show the receive_goods_fial string, and other errors show the server
        // message.
        if (code == BeanCallback.ERR_NETWORK_CODE)
            activity.showTip(activity.getString(R.string.receive_goods_fial));
        else
            activity.showTip(message);
    }

    final ReceiveGoodsActivity activity;
}

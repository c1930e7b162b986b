/*
 * Handles the prize-information submit from AddressEditActivity. Success opens ReceiveGoodsDialog
 * for a result with request code 153, passing the server message as the name extra. Error shows a
 * tip.
 */
package com.almemex.ds2.activity.receivegoods;

import android.content.Intent;

import com.almemex.ds2.network.BeanCallback;

class ReceiveGoodsCallback
        extends BeanCallback {
    ReceiveGoodsCallback(AddressEditActivity addresseditactivity, Class beanClass) {
        super(beanClass);
        this.activity = addresseditactivity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        Intent intent = new Intent(activity.context, ReceiveGoodsDialog.class);
        intent.putExtra("ReceiveGoodsDialog_name", message);
        activity.startActivityForResult(intent, 153);
    }

    @Override
    public void finished() {
        super.finished();
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        // A network error code gets a fixed message asking the user to retry later, and other
        // errors show the server message.
        if (code == BeanCallback.ERR_NETWORK_CODE)
            activity.showTip("您的中奖信息提交失败\n请稍后再试");
        else
            activity.showTip(message);
    }

    final AddressEditActivity activity;
}

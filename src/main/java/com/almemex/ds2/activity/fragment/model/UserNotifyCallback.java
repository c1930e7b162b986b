/*
 * Applies a notification-message response to UserFragment2. It stores the bean in the application
 * singleton, runs the four badge refresh methods, and shows or hides three rows according to the
 * bean's display flags.
 */
package com.almemex.ds2.activity.fragment.model;

import android.view.View;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.NotifyMsgBean;
import com.almemex.ds2.network.BeanCallback;

class UserNotifyCallback extends BeanCallback {
    public UserNotifyCallback(UserFragment2 userFragment2, Class c) {
        super(c);
        this.userFragment = userFragment2;
    }

    final UserFragment2 userFragment;

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        NotifyMsgBean msgBean = (NotifyMsgBean)data;
        // Stored before the refresh calls below, so anything they read from the application sees
        // the new message.
        DS2Application.getInstance().setNotifyMsg(msgBean);
        userFragment.refreshReceiveGoodsPoint();
        userFragment.refreshPastPoint();
        userFragment.refreshAttentionPoint();
        userFragment.refreshMsgPoint();
        // Each row is VISIBLE when its notify entry's display flag is true, and GONE, taking no
        // space, when it is false.
        userFragment.pastItemLayout.setVisibility(msgBean.getSign_notify().isDisplay() ? View.VISIBLE : View.GONE);
        userFragment.receiveGoodsLayout.setVisibility(msgBean.getPrize_notify().isDisplay()? View.VISIBLE : View.GONE);
        userFragment.newsLayout.setVisibility(msgBean.getSys_notify().isDisplay() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
    }

    @Override
    public void finished() {
        super.finished();

    }
}

/*
 * Receives the notification-message result for the main screen, stores it app-wide and then sets
 * the badge dot. The dot shows only when the bean flags notify messages and the user fragment
 * exists but is not visible; every other case, including a null bean, hides it.
 */
package com.almemex.ds2.activity.main;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.fragment.model.UserFragment2;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.NotifyMsgBean;
import com.almemex.ds2.network.BeanCallback;

class MainNotifyCallback extends BeanCallback {

    final MainActivity activity;

    MainNotifyCallback(MainActivity activity, Class cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        final NotifyMsgBean notifyMsgBean = (NotifyMsgBean) data;
        // The bean is handed over even when it is null, and this happens before the badge decision
        // below.
        DS2Application.getInstance().setNotifyMsg(notifyMsgBean);
        UserFragment2 userFragment2 = (UserFragment2)
                activity.getSupportFragmentManager().findFragmentById(R.id.userFragment);
        // All four checks must pass. For example, a set message flag while the user fragment is on
        // screen still hides the dot, because isVisible is true.
        if (notifyMsgBean != null && notifyMsgBean.getAll() != null &&
                notifyMsgBean.getAll().isNotifyMsg() && userFragment2 != null
                && !userFragment2.isVisible()) {
            activity.notifyBadge.showDot();
        } else {
            activity.notifyBadge.hideDot();
        }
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

package com.almemex.ds2.adapter;

import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.NoticesItemBean;
import com.almemex.ds2.config.AppConfig;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Opens the system-message page for the tapped notice. The view tag must hold a NoticesItemBean.
 */
class NoticeClickListener implements View.OnClickListener {
    final NoticesAdapter adapter;

    NoticeClickListener(NoticesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit calls must stay paired on every path for the click trace.
        NBSEventTraceEngine.onClickEventEnter(v, NoticeClickListener.this);
        final NoticesItemBean notice = (NoticesItemBean) v.getTag();
        // Non-production configs use the test host. Both URLs carry the message id, user id and
        // guest id.
        if (!AppConfig.getInstance().isNonProduction()) {
            adapter.openWebPage("http://www.brand.example/v3/html/message.html?articleId=" + notice.getMsgId() + "&userId=" + DS2Application.getInstance().getUserBean().getUserId() + "&guestId=" + DS2Application.getInstance().getGuestId(), adapter.context.getString(R.string.system_msg));
        } else {
            adapter.openWebPage("http://testwww.brand.example/v3/html/message.html?articleId=" + notice.getMsgId() + "&userId=" + DS2Application.getInstance().getUserBean().getUserId() + "&guestId=" + DS2Application.getInstance().getGuestId(), adapter.context.getString(R.string.system_msg));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Opens the message web page for a clicked notice. The NoticesItemBean on the view's tag supplies
 * the message id, the application supplies the user and guest ids, and the adapter's openWebPage
 * shows the page under the system-message title.
 */
package com.almemex.ds2.adapter;

import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.NoticesItemBean;
import com.almemex.ds2.config.AppConfig;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NoticeClickListener implements View.OnClickListener {
    final NoticesAdapter adapter;

    NoticeClickListener(NoticesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the handler.
        NBSEventTraceEngine.onClickEventEnter(v, NoticeClickListener.this);
        final NoticesItemBean notice = (NoticesItemBean) v.getTag();
        // The message page of the app's API host carries the message id, user id and guest id.
        adapter.openWebPage(AppConfig.getInstance().buildUrl("page/message.html") + "?articleId=" + notice.getMsgId() + "&userId=" + DS2Application.getInstance().getUserBean().getUserId() + "&guestId=" + DS2Application.getInstance().getGuestId(), adapter.context.getString(R.string.system_msg));
        NBSEventTraceEngine.onClickEventExit();
    }
}

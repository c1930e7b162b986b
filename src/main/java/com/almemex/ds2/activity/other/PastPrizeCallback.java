/*
 * Handles the prize request started by PastItemClickListener. Success shows the prize info in a
 * tip dialog and reports the prize name. Error shows the message or a default, and finished hides
 * the progress dialog.
 */
package com.almemex.ds2.activity.other;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.GetPastBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;

class PastPrizeCallback
        extends BeanCallback {
    PastPrizeCallback(PastActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        GetPastBean getpastbean = (GetPastBean) data;
        activity.showTipDialog(getpastbean.getPrizeInfo());
        StatEvents.reportSignedClick(getpastbean.getPrizeName());
    }

    @Override
    public void finished() {
        activity.hideProgressDialog();
        // Reattaches the item listener that was removed before the request, so rows respond to
        // clicks again.
        activity.listView.setOnItemClickListener(activity.itemClickListener);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        activity.errorCode = code;
        activity.showTipDialog(StringUtils.isEmpty(message) ? activity.getString(R.string.sign_fail) : message);
    }

    final PastActivity activity;
}

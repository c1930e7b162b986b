/*
 * Fills PastActivity's list of past activities from the response and loads the banner picture into
 * bannerImage. On error it stores the error code and shows a tip dialog with the server message or
 * a default string.
 */
package com.almemex.ds2.activity.other;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.PastBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.StringUtils;

class PastCallback
        extends BeanCallback {
    PastCallback(PastActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        // The list is cleared even when the response has no activity list.
        activity.pastList.clear();
        PastBean pastbean = (PastBean) data;
        if (pastbean != null && pastbean.getActivityList() != null) {
            activity.pastList.addAll(pastbean.getActivityList());
            // The banner is loaded only when the response carries an activity list.
            ImageLoader.loadUrlCached(StringUtils.isEmpty(pastbean.getActivityPic()) ? "" : pastbean.getActivityPic(), activity.bannerImage);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        activity.errorCode = code;
        // A blank message falls back to the sign_fail string resource.
        activity.showTipDialog(StringUtils.isEmpty(message) ? activity.getString(R.string.sign_fail) : message);
    }

    @Override
    public void finished() {
    }

    final PastActivity activity;
}

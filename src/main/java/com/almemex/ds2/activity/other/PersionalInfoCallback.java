/*
 * Drives the loading state of PersionalInfoActivity's user-info request. Success hides the loading
 * view, shows the content and passes the result to onUserInfoLoaded. Error shows the loading
 * view's error state and hides the content view if it exists.
 */
package com.almemex.ds2.activity.other;

import android.view.View;

import com.almemex.ds2.network.BeanCallback;

class PersionalInfoCallback
        extends BeanCallback {
    PersionalInfoCallback(PersionalInfoActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        activity.loadingView.hide();
        activity.contentView.setVisibility(View.VISIBLE);
        activity.onUserInfoLoaded(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        activity.loadingView.showError();
        if (activity.contentView != null)
            activity.contentView.setVisibility(View.GONE);
    }

    final PersionalInfoActivity activity;
}

/*
 * Receives the first-page response of the topic list and always follows it with a next-page
 * request, whether the answer succeeded or failed.
 */
package com.almemex.ds2.activity.fragment.model.list;

import com.almemex.ds2.network.BeanCallback;

class FirstPageCallback extends BeanCallback {

    final WonderfulTopicFragment fragment;

    private boolean errorHandled;

    FirstPageCallback(WonderfulTopicFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String body) {
        errorHandled = false;
        super.onSuccess(body);
        fragment.handleFirstPageResponse(body);
        // errorHandled is reset before super.onSuccess; if that call routes an error into error(),
        // the next page was already requested there and is not requested twice.
        if (!errorHandled) {
            fragment.requestNextPage();
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        errorHandled = true;
        fragment.requestNextPage();
    }

}

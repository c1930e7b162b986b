/*
 * Turns the discovery title response into one call to VideoNewFoundFragment.handleTitleData. It
 * passes true with the bean only when the bean has a non-null, non-empty title list. A null bean,
 * a null or empty list, or an error pass false with null, and the fragment then falls back to its
 * default titles.
 */
package com.almemex.ds2.activity.fragment.model.video;

import com.almemex.ds2.bean.NewFoundTitleBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

/**
 * 请求发现的ViewPage顶部Title的回调
 */

class NewFoundTitleCallback extends BeanCallback {
    final VideoNewFoundFragment fragment;

    NewFoundTitleCallback(VideoNewFoundFragment context, Class responseClass) {
        super(responseClass);
        this.fragment = context;
    }

    @Override public void success(String code, Object data, String message) {
        super.success(code, data, message);
        NewFoundTitleBean bean = (NewFoundTitleBean) data;

        if (bean != null && bean.getTitleData() != null && bean.getTitleData().size() != 0) {
            fragment.handleTitleData(true, bean);
        } else {
            Logger.debug("VideoNewFoundFragment", "list == null || list.size() == 0");
            fragment.handleTitleData(false, null);
        }
    }

    @Override public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        fragment.handleTitleData(false, null);
    }


    /**
     * Adds nothing to the base behaviour; the fragment's work is done in success and error.
     */
    @Override public void onFinished() {
        super.onFinished();
    }
}

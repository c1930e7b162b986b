/*
 * Passes search keyword responses to the discovery fragment's search popup. A bean with a keyword
 * list is shown. A null bean or a null keyword list is only logged, and the popup is left as it
 * was. On error the popup is given null keywords.
 */
package com.almemex.ds2.activity.fragment.model.video;

import com.almemex.ds2.bean.SKDataBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

class SearchKeywordsCallback extends BeanCallback {
    final VideoNewFoundFragment fragment;

    SearchKeywordsCallback(VideoNewFoundFragment fragment, Class responseClass) {
        super(responseClass);
        this.fragment = fragment;
    }

    @Override public void success(String code, Object data, String message) {
        if (((SKDataBean) data == null) || (((SKDataBean) data).getKeywords() == null)) {
            Logger.error("null", "==SKDataBean,((SKDataBean) data).getKeywords()");
        } else {
            Logger.error("搜索关键词", "" + ((SKDataBean) data).toString());
            fragment.searchView.showKeywords((SKDataBean) data);
        }
    }


    @Override
    public void error(Throwable ex, String code, String message) {
        fragment.searchView.showKeywords(null);
    }
}

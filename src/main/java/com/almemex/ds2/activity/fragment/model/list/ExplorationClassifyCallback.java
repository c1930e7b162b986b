/*
 * Delivers the classification response to ExplorationClassificationFragment. A success marks the
 * first load done, hides the loading view, enables pull-refresh and hands the data to
 * showClassify; an error shows the error view only before any success, and onFinished stops the
 * refresh indicator.
 */
package com.almemex.ds2.activity.fragment.model.list;

import com.almemex.ds2.bean.ExplorationClassify;
import com.almemex.ds2.network.BeanCallback;

class ExplorationClassifyCallback extends BeanCallback {
    final ExplorationClassificationFragment fragment;

    ExplorationClassifyCallback(ExplorationClassificationFragment explorationClassificationFragment, Class cls) {
        super(cls);
        this.fragment = explorationClassificationFragment;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        this.fragment.scrollEnabled = false;
        this.fragment.loadingView.hide();
        this.fragment.headerList.setPullRefreshEnable(true);
        this.fragment.showClassify((ExplorationClassify) data);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        if (this.fragment.scrollEnabled) {
            this.fragment.loadingView.showError();
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        this.fragment.headerList.stopRefresh();
    }
}

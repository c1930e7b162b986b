/*
 * On the first refresh of ExplorationClassificationFragment's list it sends the classification
 * request again; redrawing is left to showClassify when the response arrives.
 */
package com.almemex.ds2.activity.fragment.model.list;

import com.almemex.ds2.views.xlist.MyHeaderXListView2;

class ExplorationRefreshListener implements MyHeaderXListView2.ListRefreshListener {
    final ExplorationClassificationFragment fragment;

    ExplorationRefreshListener(ExplorationClassificationFragment explorationClassificationFragment) {
        this.fragment = explorationClassificationFragment;
    }

    @Override
    public void onFirstRefresh() {
        this.fragment.requestClassify();
    }
}

/*
 * Applies one page of the recently updated list reply to RecentlyUpdateFragment, writing straight
 * into its pageNum, pageCount, items, adapter and list view. success merges the page into items,
 * clearing them first on page 1, and sets the end and load-more states. On any exception it
 * restores the earlier page counters and passes control to error. error chooses between the list's
 * inline reload row and the full loading error, and onFinished stops the pull animations.
 */
package com.almemex.ds2.activity.fragment.model.attention;

import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.web.RecentlyUpdateBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

class RecentlyUpdateCallback extends BeanCallback {
    final RecentlyUpdateFragment fragment;

    RecentlyUpdateCallback(RecentlyUpdateFragment fragment, Class beanClass) {
        super(beanClass);
        this.fragment = fragment;
    }

    @Override
    public void success(String code, Object data, String message) {

        fragment.loadingView.hide();
        fragment.listView.setPullRefreshEnable(true);
        // These snapshots let the catch block roll the counters back, so a failed page can be
        // requested again with the same page number.
        int prevPageNum = fragment.pageNum;
        int prevPageCount = fragment.pageCount;
        try {
            Logger.debug(RecentlyUpdateFragment.TAG, "MY_ATTENTION_LIST success");
            fragment.updateBean = (RecentlyUpdateBean) data;
            if (null != fragment.updateBean) {
                // A reply for the page already held is ignored, so its items are not appended
                // twice. For example, page 2 arriving a second time while pageNum is 2 is skipped.
                if (fragment.pageNum == fragment.updateBean.getPageNum()) {
                    Logger.debug(RecentlyUpdateFragment.TAG, "-------pageNum again just return-------");
                } else {
                    fragment.pageNum = fragment.updateBean.getPageNum();
                    fragment. pageCount = fragment.updateBean.getPageCount();
                    if (fragment.pageNum == 1) {
                        fragment.items.clear();
                    }
                    fragment.items.addAll(fragment.updateBean.getList());

                    // Example: pageNum 3 and pageCount 3 give 4 > 3, so this is the last page. The
                    // end marker shows, and load-more and preload are turned off.
                    if (fragment.pageNum + 1 > fragment.pageCount) {
                        fragment.listView.setEndState(View.VISIBLE);
                        fragment.listView.setPullLoadEnable(false);
                        fragment.listView.setCanPreLoad(false);
                    } else {
                        fragment.listView.setEndState(View.GONE);
                        fragment.listView.setPullLoadEnable(true);
                        fragment.listView.setCanPreLoad(true);
                    }
                    fragment.listView.setRelaodState(View.GONE);
                    // The adapter shares the items list, so when it already exists, a notify is
                    // enough to redraw the merged rows.
                    if (null == fragment.adapter) {
                        fragment. adapter = fragment. new RecentlyUpdateAdapter(fragment.context, fragment.items);
                    } else {
                        fragment.adapter.notifyDataSetChanged();
                    }

                    // Only an empty first result reaches this branch, because items are cleared on
                    // page 1 before the page is added.
                    if (fragment.adapter.isEmpty()) {
                        fragment.rootView.findViewById(R.id.rl_net_errror_attention).setVisibility(View.VISIBLE);
                        fragment.rootView.findViewById(R.id.img_goto_attention).setOnClickListener(new ListRetryClickListener(this));
                    }
                }

            }
        } catch (Exception ex) {
            Logger.debug(RecentlyUpdateFragment.TAG, "MY_ATTENTION_LIST success handling failed");
            fragment.pageNum = prevPageNum;
            fragment.pageCount = prevPageCount;
            if (null != fragment.adapter) {
                fragment.adapter.notifyDataSetChanged();
            }
            // Sends the failure through error so the same reload or error UI is shown as for a
            // network failure.
            error(ex, message, null);
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {

        Logger.debug(RecentlyUpdateFragment.TAG, "MY_ATTENTION_LIST error");
        try {
            // When rows are already on screen, a failure shows the inline reload row and keeps
            // load-more available. When nothing is shown, the whole loading view switches to its
            // error state.
            if (null != fragment.adapter && !fragment.adapter.isEmpty()) {
                if (fragment.pageNum + 1 > fragment.pageCount) {
                    fragment.pageNum++;
                }
                fragment.listView.setEndState(View.GONE);
                fragment.listView.setRelaodState(View.VISIBLE);
                fragment.listView.setPullLoadEnable(true);
            } else {
                fragment.loadingView.showError();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onFinished() {
        // Runs after both success and error, and stops whichever animation, load-more or refresh,
        // started the request.
        super.onFinished();
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();
    }
}

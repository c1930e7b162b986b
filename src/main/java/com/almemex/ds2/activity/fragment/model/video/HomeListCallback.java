/*
 * Applies home list responses to HomeFragment's fields. On success it parses the page against
 * seenIds. Page 1 is cached as JSON and prepended; a later page is appended unless it is a repeat.
 * The pagination state is then updated: pageNum, hasNext, the end marker and preloading. On error
 * it shows the full-screen error when no rows exist, and otherwise a reload footer with load-more
 * enabled. onFinished stops both the refresh and the load-more indicators.
 */
package com.almemex.ds2.activity.fragment.model.video;

import android.view.View;

import com.google.gson.Gson;
import com.almemex.ds2.bean.HomeDataBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.prefs.AppPrefs;

class HomeListCallback extends BeanCallback {
    final HomeFragment home;

    HomeListCallback(HomeFragment home, Class responseClass) {
        super(responseClass);
        this.home = home;
    }

    @Override
    public void success(String code, Object data, String message) {
        HomeDataBean dataBean = (HomeDataBean) data;
        // A first page starts the date lines again; a failed refresh keeps the dates shown.
        if (dataBean.pageNum == 1) {
            home.seenIds.clear();
        }
        dataBean.parse(home.seenIds);
        // Load-more follows the server's hasNext on every page, including repeated pages that are
        // ignored further down.
        home.listView.setPullLoadEnable(dataBean.hasNext);
        home.loadingView.hide();
        home.bannerView.show();


        // Page 1 is cached and takes the place of every row shown, from the cache or earlier pages.
        if (dataBean.pageNum == 1) {//first page
            // cache first page
            Gson gson = new Gson();
            AppPrefs.putString2("HOME_LIST_CACHE_KEY", gson.toJson(dataBean));
            home.listAdapter.prependItems(dataBean.getContentList());
            home.listAdapter.clearRendered();
            home.listAdapter.notifyDataSetChanged();
        } else {//重复返回的页直接忽略
            // Example: page 2 arrives with hasNext true and pageNum becomes 3; if another page 2
            // response arrives, 3 equals 2 + 1, so its rows are not appended.
            if (home.pageNum == (dataBean.pageNum + 1)) {
                Logger.debug(getClass().getSimpleName(), "--------pageNum again just return-------");
                return;
            }
            home.listAdapter.addItems(dataBean.getContentList());
            home.listAdapter.notifyDataSetChanged();
            // Only pages after the first report the timeline-load event, with the page number as
            // its second field.
            StatEvents.reportRawClick(new String[]{"loadtimeline", String.valueOf(dataBean.pageNum)});
        }
        if (!dataBean.hasNext) {
            home.listView.setEndState(View.VISIBLE);
            home.listView.setCanPreLoad(false);
        } else {
            home.listView.setEndState(View.GONE);
            home.listView.setCanPreLoad(true);
            // pageNum moves forward only while more pages exist; on the last page it keeps the
            // value that was just requested.
            home.pageNum = dataBean.pageNum + 1;
        }
        home.hasNext = dataBean.hasNext;
        home.listView.setRelaodState(View.GONE);
        home.listView.setPullRefreshEnable(true);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        // With no rows, the full-screen error view is shown; its reload calls
        // HomeFragment.onReload to resend both requests.
        if (home.listAdapter.isEmpty()) {
            home.loadingView.showError();
        } else {
            // Example: with hasNext false and pageNum 3, the next load more or retry requests page
            // 4.
            if (home.hasNext == false) {
                home.pageNum++;
            }
            home.listView.setEndState(View.GONE);
            home.listView.setRelaodState(View.VISIBLE);
            // Enabling load-more here lets the user pull up to retry even after the end of the
            // list was reached.
            home.listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        home.listView.stopRefresh();
        home.listView.stopLoadMore();
    }
}

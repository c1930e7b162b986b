/*
 * Turns the daily scene response into DailySceneFragment's rows. On success it rebuilds items as
 * an optional keyword row, an optional video row, then the daily entries two per row, and redraws
 * the adapter. An error shows the full-screen error only before the first success, and finished
 * stops the list indicators.
 */
package com.almemex.ds2.activity.fragment.model.list;

import com.almemex.ds2.bean.DailySceneBean;
import com.almemex.ds2.bean.DailySceneDataBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StringUtils;

class DailySceneCallback extends BeanCallback {
    final DailySceneFragment fragment;

    DailySceneCallback(DailySceneFragment dailySceneFragment, Class cls) {
        super(cls);
        this.fragment = dailySceneFragment;
    }

    @Override
    public void success(String code, Object data, String message) {
        // Clearing scrollEnabled on success stops setTitle from starting further loads and keeps
        // later errors from replacing the list with the error view.
        this.fragment.scrollEnabled = false;
        this.fragment.loadingView.hide();
        this.fragment.headerList.setPullRefreshEnable(true);
        try {
            // Clearing first makes each success replace the rows rather than append, so repeated
            // refreshes do not duplicate them.
            this.fragment.items.clear();
            if (!(StringUtils.isEmpty(this.fragment.keyword) || this.fragment.items.contains(this.fragment.keyword))) {
                this.fragment.items.add(this.fragment.keyword);
            }
            this.fragment.dailyBean = (DailySceneBean) data;
            // Without daily data, only the keyword row remains.
            if (!(this.fragment.dailyBean == null || this.fragment.dailyBean.getDailyData() == null)) {
                if (!(this.fragment.dailyBean.getVideodata() == null || this.fragment.dailyBean.getVideodata().getVideos() == null)) {
                    // The video group is tagged with type 4 and the daily data with type 2 before
                    // they are added.
                    this.fragment.dailyBean.getVideodata().getVideos().setType(4);
                    this.fragment.items.add(this.fragment.dailyBean.getVideodata());
                }
                this.fragment.dailyBean.getDailyData().setType(2);
                int i = 0;
                // Daily items are grouped two per row; the second slot stays null for an odd count
                while (i < this.fragment.dailyBean.getDailyData().size()) {
                    // For 5 entries: i=0 gives [e0,e1], i=2 gives [e2,e3], i=4 gives [e4,null]; i
                    // is always even, so i % 2 is 0 and each pair fills slots 0 and 1.
                    DailySceneDataBean[] pair = new DailySceneDataBean[2];
                    pair[i % 2] = this.fragment.dailyBean.getDailyData().get(i);
                    pair[(i % 2) + 1] = i + 1 < this.fragment.dailyBean.getDailyData().size() ? this.fragment.dailyBean.getDailyData().get(i + 1) : null;
                    this.fragment.items.add(pair);
                    i += 2;
                }
            }
            this.fragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Rows added before a failure stay, but the adapter is not notified of them.
            e.printStackTrace();
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        if (this.fragment.scrollEnabled) {
            this.fragment.loadingView.showError();
        }
    }

    @Override
    public void finished() {
        this.fragment.finishLoading();
    }
}

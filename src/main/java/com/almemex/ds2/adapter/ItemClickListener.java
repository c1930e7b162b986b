/*
 * Click handler shared by every row of SearchResultAdapter. It reads the row index stored under
 * R.id.clickTag, opens that video and reports a click stat. Clicks on the brand layout id do
 * nothing.
 */
package com.almemex.ds2.adapter;

import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.SearchContentBean;
import com.almemex.ds2.util.ActivityRouter;
import com.almemex.ds2.util.StatEvents;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 为整个item添加统一的点击事件
 *
 */

class ItemClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;

    ItemClickListener(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        try {
            // The index comes from the tag that SearchResultAdapter.getNormalView sets on each
            // row's itemView.
            int pos = ((Integer)view.getTag(R.id.clickTag)).intValue();
            SearchContentBean.ItemSearchBean video = adapter.items.get(pos);
            switch (view.getId()) {
                case R.id.ll_barnd:
                    break;

                default:
                    // 打开视频
                    ActivityRouter.getInstance().openVideo(adapter.context, video.getVideoId() + "", true, 0);
                    // The "2"/"5" codes match the ones reportVideoImp stores for impressions from
                    // this list.
                    StatEvents.reportVideoInfoEvent("2", "5", video.getVideoId()+"", video.getCoinNum()+"", pos+"");
                    break;
            }
        } catch (Exception e) {

        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

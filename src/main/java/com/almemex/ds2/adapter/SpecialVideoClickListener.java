/*
 * Click handler for the special page's video list: reads the row index from the view's tag, opens
 * that video and reports a click stat.
 */
package com.almemex.ds2.adapter;

import android.view.View;

import com.almemex.ds2.bean.SpecialDetailItemBean;
import com.almemex.ds2.util.ActivityRouter;
import com.almemex.ds2.util.StatEvents;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 专题页包含的周边列表点击事件
 *
 */

class SpecialVideoClickListener implements View.OnClickListener {
    final SpecialVideoAdapter adapter;

    SpecialVideoClickListener(SpecialVideoAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            // Reads the plain view tag, not a keyed one, so the tapped view's tag must hold an
            // Integer index.
            int pos = (Integer) v.getTag();
            SpecialDetailItemBean video = adapter.items.get(pos);
            // 打开视频
            ActivityRouter.getInstance().openVideo(adapter.context, video.getVideoId(), true, 24);
            // The coin value is "0" whenever showing is off, for example flag 0 with 30 coins
            // reports "0".
            StatEvents.reportVideoInfoEvent("1","3",video.getVideoId(),video.getIsShowCoin() == 0?"0":video.getCoinNum()+"",pos+"");
        } catch (Exception e) {
            // A bad tag or index only prints a stack trace; the click has no effect.
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

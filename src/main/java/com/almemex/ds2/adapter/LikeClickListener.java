/*
 * Like tap on one special detail row: records which row and count view were tapped, then asks the
 * adapter to send the like request.
 */
package com.almemex.ds2.adapter;

import android.view.View;

import com.almemex.ds2.bean.SpecialDetailItemBean;
import com.almemex.ds2.views.LikeAnimView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 专题详情点赞数字点击监听
 *
 */

class LikeClickListener implements LikeAnimView.OnClickListener {
    final SpecialDetailAdapter adapter;
    final int position;
    final SpecialDetailAdapter.ViewHolder holder;
    final SpecialDetailItemBean bean;


    LikeClickListener(SpecialDetailAdapter adapter,int position,SpecialDetailAdapter.ViewHolder holder,SpecialDetailItemBean bean){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // These two fields must be set before likeVideo, because likeVideo and ApproveCallback
        // read them to find the row and the TextView to update.
        adapter.selectedPosition = position;
        adapter.likeCountView = holder.likeCount;
        adapter.likeVideo(bean.getVideoId());
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Starts a like for one special-topic row. It stores the tapped position and that row's count view
 * on the adapter, then asks the adapter to approve the row's video.
 */
package com.almemex.ds2.adapter;

import android.view.View;

import com.almemex.ds2.bean.BrandDetailItemBean;
import com.almemex.ds2.views.LikeAnimView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 点赞点击事件
 */
class LikeClickListener2 implements LikeAnimView.OnClickListener {


    final int position;
    final SpecialDetailAdapter2.SpecialDetailHolder holder;
    final BrandDetailItemBean bean;
    final SpecialDetailAdapter2 adapter;

    LikeClickListener2(SpecialDetailAdapter2 adapter, int position, SpecialDetailAdapter2.SpecialDetailHolder holder, BrandDetailItemBean bean) {

        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both fields must be set before approveVideo, which reads selectedPosition, and before
        // LikeCallback runs, which writes into likeCountView.
        adapter.selectedPosition = position;
        adapter.likeCountView = holder.likeCountView;
        adapter.approveVideo(bean.getVideoId());
        NBSEventTraceEngine.onClickEventExit();
    }
}

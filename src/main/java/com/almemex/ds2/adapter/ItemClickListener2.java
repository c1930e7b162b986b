/*
 * Routes a tap anywhere on a brand video row to the adapter's playVideo, using the position fixed
 * when the row was bound, so it acts the same as a tap on the cover.
 */
package com.almemex.ds2.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ItemClickListener2 implements View.OnClickListener {
    final BrandVideoAdapter adapter;
    final int position;
    ItemClickListener2(BrandVideoAdapter adapter,int position){

        this.adapter=adapter;
        this.position=position;
    }
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        adapter.playVideo(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}

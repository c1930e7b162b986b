/*
 * Routes a tap on a brand video row's cover image to the adapter's playVideo, using the position
 * captured when the row was bound; the trace engine calls bracket that handler.
 */
package com.almemex.ds2.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BannerClickListener implements View.OnClickListener {
    final BrandVideoAdapter adapter;
    final int position;
    BannerClickListener( BrandVideoAdapter adapter,int position){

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

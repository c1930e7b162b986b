/*
 * Switches the LazyViewPagerIndicator's pager to the clicked tab's index. Each tab gets its own
 * instance, holding that tab's index.
 */
package com.almemex.ds2.views.vpindicator.animateindicator;

import android.view.View;

import com.almemex.ds2.views.LazyViewPagerForIntercept;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Tab 点击事件
 */
class LazyTabClickListener implements View.OnClickListener {
    final LazyViewPagerIndicator indicator;
    final int index;

    LazyTabClickListener(LazyViewPagerIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // setNoScroll(true) is applied only to the LazyViewPagerForIntercept subtype, and always
        // before the jump. Other pagers jump directly.
        if(indicator.viewPager instanceof LazyViewPagerForIntercept){
            ((LazyViewPagerForIntercept) indicator.viewPager).setNoScroll(true);
        }
        indicator.viewPager.setCurrentItem(index);
        NBSEventTraceEngine.onClickEventExit();
    }
}

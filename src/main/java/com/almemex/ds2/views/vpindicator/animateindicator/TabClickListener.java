/*
 * Switches the ViewPagerIndicator's pager to this tab's index, but only when the indicator's
 * adapter reports at least one page.
 */
package com.almemex.ds2.views.vpindicator.animateindicator;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Tab 点击事件
 */
class TabClickListener implements View.OnClickListener {
    final ViewPagerIndicator indicator;
    final int index;

    TabClickListener(ViewPagerIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        //无任何数据就不进行切换
        if (indicator.adapter.getCount() <= 0) {
            // The exit trace call runs before the early return as well, so every enter call gets
            // its matching exit.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        indicator.viewPager.setCurrentItem(index);
        NBSEventTraceEngine.onClickEventExit();
    }
}

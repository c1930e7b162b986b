/*
 * Relays page-change events from a ViewPager to its ViewPagerIndicator. A page selection recolors
 * the tabs and a scroll moves the indicator bar. Each event is then passed on to the indicator's
 * own listener when one is set.
 */
package com.almemex.ds2.views.vpindicator.animateindicator;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * `ViewPager` 切换时传递的事件
 */
class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final ViewPagerIndicator indicator;

    IndicatorPageListener(ViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        //设置文字颜色
        indicator.resetTabColors();
        // This runs after every tab has been reset to the normal color, so only the selected tab
        // ends up highlighted.
        indicator.highlightTab(position);
        // The indicator's listener is optional, so events are forwarded only when one has been
        // set.
        if (indicator.listener != null) {
            indicator.listener.onPageSelected(position);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.updateScrollOffset(position, positionOffset);
        if (indicator.listener != null) {
            indicator.listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator.listener != null) {
            indicator.listener.onPageScrollStateChanged(state);
        }
    }
}

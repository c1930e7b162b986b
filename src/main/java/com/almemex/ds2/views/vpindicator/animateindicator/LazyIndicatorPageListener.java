/*
 * Relays page-change events from a LazyViewPager to its LazyViewPagerIndicator. A page selection
 * recolors the tabs and a scroll moves the indicator through updateScroll. Each event is then
 * passed on to the indicator's pageChangeListener when one is set.
 */
package com.almemex.ds2.views.vpindicator.animateindicator;

import com.almemex.ds2.views.LazyViewPager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * `LazyViewPager` 切换时传递的事件
 */
class LazyIndicatorPageListener implements LazyViewPager.OnPageChangeListener {
    final LazyViewPagerIndicator indicator;

    LazyIndicatorPageListener(LazyViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        //设置文字颜色
        indicator.resetTabColors();
        // This comes after the reset, so the selected tab keeps its highlight while all the others
        // show the normal color.
        indicator.highlightTab(position);
        // pageChangeListener is optional, so nothing is forwarded when it is null.
        if (indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onPageSelected(position);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.updateScroll(position, positionOffset);
        if (indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}

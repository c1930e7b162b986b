package com.almemex.ds2.activity.fragment.model.video;

import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.views.LazyViewPager;

/**
 * 发现页ViewPage切换页面的回调
 */

class NewFoundPageListener implements LazyViewPager.OnPageChangeListener {
    final VideoNewFoundFragment fragment;

    NewFoundPageListener(VideoNewFoundFragment discoveryFragment) {
        this.fragment = discoveryFragment;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    /**
     * A tab reloads here only if it has already loaded data once; selectTab does the first loads.
     * Each page's logo is read at the same index as the page.
     */
    @Override public void onPageSelected(int position) {
        Logger.debug("VideoNewFoundFragment", "onPageSelected position:" + position);
        if (position == 0 && fragment.recommendFragment.hasLoadedData()) {
            fragment.recommendFragment.loadData(fragment.titleLogos.get(0));
        } else if (position == 1 && fragment.galleryFragment.hasLoadedData()) {
            fragment.galleryFragment.loadData(fragment.titleLogos.get(1));
        } else if (position == 2 && fragment.videoFragment.hasLoadedData()) {
            fragment.videoFragment.loadData(fragment.titleLogos.get(2));
        } else if (position == 3 && fragment.programFragment.hasLoadedData()) {
            fragment.programFragment.loadData(fragment.titleLogos.get(3));
        } else {
            Logger.debug("VideoNewFoundFragment", "no expect position" + position);
        }
        // Every position, including unexpected ones, is reported as a tab click.
        StatEvents.reportDiscoveryTabClick(position + "");
    }

    @Override public void onPageScrollStateChanged(int state) {

    }
}

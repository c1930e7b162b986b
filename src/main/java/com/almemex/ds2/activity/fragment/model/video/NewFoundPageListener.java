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
     * A tab loads here when it is selected while it has not loaded its data yet; selectTab loads
     * the first tab. Each page's logo is read at the same index as the page.
     */
    @Override public void onPageSelected(int position) {
        Logger.debug("VideoNewFoundFragment", "onPageSelected position:" + position);
        if (position == 0 && fragment.recommendFragment.isScrollEnabled()) {
            fragment.recommendFragment.setTitle(fragment.titleLogos.get(0));
        } else if (position == 1 && fragment.galleryFragment.isFragmentShown()) {
            fragment.galleryFragment.setTitle(fragment.titleLogos.get(1));
        } else if (position == 2 && fragment.videoFragment.isScrollEnabled()) {
            fragment.videoFragment.setTitle(fragment.titleLogos.get(2));
        } else if (position == 3 && fragment.programFragment.isScrollEnabled()) {
            fragment.programFragment.setTitle(fragment.titleLogos.get(3));
        } else {
            Logger.debug("VideoNewFoundFragment", "no expect position" + position);
        }
        // Every position, including unexpected ones, is reported as a tab click.
        StatEvents.reportDiscoveryTabClick(position + "");
    }

    @Override public void onPageScrollStateChanged(int state) {

    }
}

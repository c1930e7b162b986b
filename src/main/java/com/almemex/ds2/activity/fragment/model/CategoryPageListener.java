/*
 * Keeps the category fragments of a WalfareFragment in step with its tab pager. On each page
 * selection it stores the index, pushes it to every fragment in categoryFragments, then reports a
 * click for the matching category id; scroll callbacks do nothing.
 */
package com.almemex.ds2.activity.fragment.model;

import com.almemex.ds2.activity.walfare.GiftGoodsFragment;
import com.almemex.ds2.bean.GoodsCategoryListBean;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.views.vpindicator.animateindicator.ViewPagerIndicator2;

class CategoryPageListener implements ViewPagerIndicator2.IndicatorListener {
    final WalfareFragment walfareFragment;

    CategoryPageListener(WalfareFragment walfareFragment) {
        this.walfareFragment = walfareFragment;
    }

    @Override
    public void onPageSelected(int i) {
        this.walfareFragment.selectedTab = i;
        int index = 0;
        // Any exception, such as i past the end of categoryList, is printed and swallowed;
        // fragments updated before it keep the new index.
        try {
            while (index < this.walfareFragment.categoryFragments.size()) {
                this.walfareFragment.categoryFragments.get(index).setSelectedIndex(this.walfareFragment.selectedTab);
                index++;
            }
            StatEvents.reportGoodsListClick(this.walfareFragment.categoryList.get(i).getGoodsCategoryId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}

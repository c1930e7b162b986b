/*
 * Adapts the banner carousel of a WalfareFragment to ImageCycleView callbacks. Each callback gets
 * a position i and reads the banner at that index from the fragment's bannerItems list, so i must
 * be a valid index into it. Showing a slide fires its show monitor and an impression report.
 * Clicking fires its click monitor and routes to the banner's target, and images load with a
 * placeholder drawable.
 */
package com.almemex.ds2.activity.fragment.model;

import android.view.View;
import android.widget.ImageView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.BannerItemBean;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.ActivityRouter;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.views.ImageCycleView;

class BannerCycleListener implements ImageCycleView.ImageCycleViewListener {
    final WalfareFragment walfareFragment;

    BannerCycleListener(WalfareFragment walfareFragment) {
        this.walfareFragment = walfareFragment;
    }

    @Override
    public void selectStatics(int i) {
        StatEvents.sendMzMonitor(this.walfareFragment.bannerItems.get(i).getShowMonitor(), this.walfareFragment.context);
        // Reports with the literal "3" and "goodsslideshowimp" and the position as a string
        // (position 2 gives "2"), plus the banner's object type and id.
        StatEvents.reportGenericClick("3", "goodsslideshowimp", "" + i, this.walfareFragment.bannerItems.get(i).getObjType(), this.walfareFragment.bannerItems.get(i).getId());
    }

    @Override
    public void onImageClick(int i, View view) {
        StatEvents.sendMzMonitor(this.walfareFragment.bannerItems.get(i).getClickMonitor(), this.walfareFragment.context);
        ActivityRouter.getInstance().openBanner(this.walfareFragment.context, this.walfareFragment.bannerItems.get(i), i, "3", "goodsslideshow");
    }

    @Override
    public void displayImage(String str, ImageView imageView, int i) {
        ImageLoader.loadUrlWithSize(str, imageView, R.drawable.banner_low_hei);
    }
}

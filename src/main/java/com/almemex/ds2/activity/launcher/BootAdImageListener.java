/*
 * Counts a splash ad as shown only once its image has actually loaded. onResourceReady reports an
 * impression event with the boot activity's advertisement type and id, then sends that
 * advertisement's show-monitor tracking through StatEvents, so the activity's advertisement must
 * be set before the load starts. Both methods return false, which leaves Glide to deliver the
 * bitmap or error to the target as usual.
 */
package com.almemex.ds2.activity.launcher;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.almemex.ds2.util.StatEvents;

class BootAdImageListener implements RequestListener<String, Bitmap> {
    final BootAdvertisingActivity bootActivity;

    BootAdImageListener(BootAdvertisingActivity bootActivity) {
        this.bootActivity = bootActivity;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        StatEvents.reportAdEvent("splashimpression", this.bootActivity.advertisement.getObjType(), this.bootActivity.advertisement.getId(), null);
        StatEvents.sendMzMonitor(this.bootActivity.advertisement.getShowMonitor(), this.bootActivity.context);
        return false;
    }
}

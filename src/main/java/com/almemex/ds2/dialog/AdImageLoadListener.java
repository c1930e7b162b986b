/*
 * Glide listener for the home ad image: the dialog is shown only once the image is ready, and an
 * impression is then reported for the current banner. A failed load leaves the dialog hidden.
 */
package com.almemex.ds2.dialog;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.almemex.ds2.util.StatEvents;

class AdImageLoadListener
    implements RequestListener<String, GlideDrawable> {

  final HomeAdDialog owner;

  AdImageLoadListener(HomeAdDialog owner) {
    this.owner = owner;
  }

  @Override
  public boolean onException(Exception e, String model, Target<GlideDrawable> target,
      boolean isFirstResource) {

    // Returning false lets Glide go on with its default failure handling for the target.
    return false;
  }

  @Override
  public boolean onResourceReady(GlideDrawable resource, String model,
      Target<GlideDrawable> target,
      boolean isFromMemoryCache, boolean isFirstResource) {
    owner.show();

    // stat
    if (owner.banner != null) {
      StatEvents.reportFloatingAdImpression(owner.banner.getObjType(), owner.banner.getId());
    }
    // Returning false lets Glide set the drawable on the image view itself.
    return false;
  }

}

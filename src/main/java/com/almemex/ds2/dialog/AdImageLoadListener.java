package com.almemex.ds2.dialog;

import com.bumptech.glide.g.b.m;
import com.almemex.ds2.util.StatEvents;

/**
 * Shows the owner dialog only once its ad image is ready, and reports the impression at that
 * moment.
 */
class AdImageLoadListener
    implements com.bumptech.glide.g.f<String, com.bumptech.glide.load.resource.b.b_2> {

  final HomeAdDialog owner;

  AdImageLoadListener(HomeAdDialog owner) {
    this.owner = owner;
  }

  @Override
  public boolean a(Exception e, String model, m<com.bumptech.glide.load.resource.b.b_2> target,
      boolean isFirstResource) {

    // On failure the dialog stays hidden. Returning false leaves the failure to default handling.
    return false;
  }

  @Override
  public boolean a(com.bumptech.glide.load.resource.b.b_2 resource, String model,
      m<com.bumptech.glide.load.resource.b.b_2> target,
      boolean isFromMemoryCache, boolean isFirstResource) {
    owner.show();

    // stat
    if (owner.banner != null) {
      StatEvents.reportFloatingAdImpression(owner.banner.getObjType(), owner.banner.getId());
    }
    // Returning false lets the target show the loaded image as usual.
    return false;
  }

}

/*
 * Receives the home ad response and passes only the first banner item to HomeAdDialog.showBanner.
 * A null bean or an empty list shows nothing.
 */
package com.almemex.ds2.dialog;

import com.almemex.ds2.bean.BannerBean;
import com.almemex.ds2.bean.BannerItemBean;
import com.almemex.ds2.network.BeanCallback;

class BannerCallback extends BeanCallback {

  final HomeAdDialog owner;

  BannerCallback(HomeAdDialog owner, Class c) {
    super(c);
    this.owner = owner;
  }

  @Override
  public void success(String code, Object data, String message) {
    BannerBean banner = (BannerBean) data;
    if (banner != null && !banner.getList().isEmpty()) {
      owner.showBanner(banner.getList().get(0));
    }
  }
}

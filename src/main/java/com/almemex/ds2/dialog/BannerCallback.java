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
  public void success(String tag, Object object, String msg) {
    BannerBean data = (BannerBean) object;
    // Only the first list item is shown. A null bean or an empty list leaves the dialog unshown.
    if (data != null && !data.getList().isEmpty()) {
      owner.showBanner(data.getList().get(0));
    }
  }
}

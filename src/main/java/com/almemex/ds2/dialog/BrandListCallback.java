/*
 * Fills the new-brand hint popup from the brand list response. It stores the list on the popup,
 * where showHint later checks it, then sets the logos and hint text for one, two, or three or more
 * brands.
 */
package com.almemex.ds2.dialog;

import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.BrandListBean;
import com.almemex.ds2.network.BeanCallback;

class BrandListCallback extends BeanCallback {

  final BrandNewHintPopup owner;

  BrandListCallback(BrandNewHintPopup owner, Class<?> clz) {
    super(clz);
    this.owner = owner;
  }

  @Override
  public void success(String code, Object data, String message) {
    // showHint displays anything only if this list is set, so the response must arrive before
    // showHint runs. The cast expects the response bean to be a BrandListBean.
    owner.brands = ((BrandListBean) data).brandList;
    // Only the first three brands are used. An empty list changes no views and showHint stays
    // hidden. logo2 and logo3 are only ever shown or hidden here.
    int count = owner.brands.size();
    if (count == 1) {
      owner.logo2.setVisibility(View.GONE);
      owner.logo3.setVisibility(View.GONE);
      // logo1 is never hidden in any branch. The one-brand string takes a single name argument.
      owner.logo1.load(owner.brands.get(0).getBrandIconUrl(), 00, 999);
      owner.hintText.setText(owner.context.getResources().getString(
          R.string.tips_brand_new_remind_one, owner.brands.get(0).getBrandName()));
    } else if (count == 2) {
      owner.logo2.setVisibility(View.VISIBLE);
      owner.logo3.setVisibility(View.GONE);
      owner.logo1.load(owner.brands.get(0).getBrandIconUrl(), 00, 999);
      owner.logo2.load(owner.brands.get(1).getBrandIconUrl(), 00, 999);
      owner.hintText.setText(owner.context.getResources().getString(
          R.string.tips_brand_new_remind_two, owner.brands.get(0).getBrandName(),
          owner.brands.get(1).getBrandName()));
    } else if (count >= 3) {
      owner.logo2.setVisibility(View.VISIBLE);
      owner.logo3.setVisibility(View.VISIBLE);
      owner.logo1.load(owner.brands.get(0).getBrandIconUrl(), 00, 999);
      owner.logo2.load(owner.brands.get(1).getBrandIconUrl(), 00, 999);
      owner.logo3.load(owner.brands.get(2).getBrandIconUrl(), 00, 999);
      // Brands past the third are ignored. For example, five brands load logos from indexes 0, 1
      // and 2, and the "more" string gets those three names.
      owner.hintText.setText(owner.context.getResources().getString(
          R.string.tips_brand_new_remind_more, owner.brands.get(0).getBrandName(),
          owner.brands.get(1).getBrandName(), owner.brands.get(2).getBrandName()));
    }
  }

}

/*
 * Posted by showHint to dismiss the popup after its three-second delay.
 */
package com.almemex.ds2.dialog;

class DismissRunnable implements Runnable {

  final BrandNewHintPopup owner;

  DismissRunnable(BrandNewHintPopup owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.dismiss();
  }

}

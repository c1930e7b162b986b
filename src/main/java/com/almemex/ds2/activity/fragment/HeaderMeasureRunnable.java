/*
 * Copies the header view's height into the fragment; it is posted to the list, so it runs after
 * the views have been laid out.
 */
package com.almemex.ds2.activity.fragment;

class HeaderMeasureRunnable implements Runnable {
    /** 所属的Fragment */
    final HeaderScrollFragment owner;

    HeaderMeasureRunnable(HeaderScrollFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.headerHeight = owner.headerView.getHeight();
    }
}

/*
 * Hides or shows the header and tab on vertical drags once the list has scrolled at least
 * headerHeight. ACTION_DOWN records the start Y, and each ACTION_MOVE measures the drag from it.
 * Dragging down more than 10 px reveals a fully hidden header; dragging up 10 px or more hides a
 * fully shown one.
 */
package com.almemex.ds2.activity.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * HeaderList 的touch事件监听器
 *
 */
class HeaderTouchListener implements View.OnTouchListener {
    /** 所属的Fragment */
    final HeaderScrollFragment owner;
    /** 头部视图 headerView */
    final View header;
    /** 顶部tab栏 */
    final TextView tab;


    HeaderTouchListener(HeaderScrollFragment owner, View header, TextView tab) {
        this.owner = owner;
        this.header = header;
        this.tab = tab;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.touchStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the DOWN point, not the previous move, so the distance grows
                // through the gesture. For example, start 500 and now 480 gives -20, which hides
                // the header.
                owner.dragDistance = (int) (event.getY() - owner.touchStartY);
                // The exact translation checks below skip moves while an animation is in progress;
                // only the header's translation is checked, not the tab's.
                if(owner.scrollOffset >= owner.headerHeight) {
                    // 下拉
                    if(owner.dragDistance > 10 && header.getTranslationY() == -owner.headerHeight && owner.canShowHeader) {
                        header.animate().translationY(0).setDuration(300).start();
                        tab.animate().translationY(0).setDuration(300).start();
                    }
                    // 上拉
                    if(owner.dragDistance <= -10 && header.getTranslationY() == 0 && owner.canHideHeader) {
                        header.animate().translationY(-owner.headerHeight).setDuration(300).start();
                        tab.animate().translationY(-owner.headerHeight).setDuration(300).start();
                    }
                }
                break;
        }
        // Returning false lets the ListView still handle the event and scroll normally.
        return false;
    }
}

/*
 * Reacts to page selection in a LazyViewPager for MyAttentionsActivity2. Selecting page 1 clears
 * attentionFragment's banner image when that fragment is enabled. Page 0 and any other index do
 * nothing beyond the trace calls.
 */
package com.almemex.ds2.activity.other;

import com.almemex.ds2.views.LazyViewPager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MyAttentionsPageChangeListener
        implements LazyViewPager.OnPageChangeListener {
    MyAttentionsPageChangeListener(MyAttentionsActivity2 myattentionsactivity) {
        activity = myattentionsactivity;
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        // The trace enter and exit calls bracket every selection, including the ones that do
        // nothing.
        NBSEventTraceEngine.onPageSelectedEnter(i, this);
        switch (i) {
            case 0:
                break;
            case 1:
                if (activity.attentionFragment.isEnabled())
                    activity.attentionFragment.setBannerImage("");
                break;
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    final MyAttentionsActivity2 activity;
}

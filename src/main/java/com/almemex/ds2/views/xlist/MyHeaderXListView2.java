package com.almemex.ds2.views.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * XListView2 for the discover tabs: a second, empty header row after the pull header (so item
 * positions are two more than their index), pre-load told as onPreLoad, a footer that can be hidden
 * for good, and the first-refresh listener that the tabs register in setTitle. A pull-down refresh
 * reaches ListViewListener.onRefresh, as in XListView2.
 */
public class MyHeaderXListView2 extends XListView2 {

    public interface ListViewListener extends XListView2.ListViewListener {
        void onPreLoad();
    }

    public interface ListRefreshListener {
        void onFirstRefresh();
    }

    private ListRefreshListener refreshListener;

    public MyHeaderXListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        View spacer = new View(context);
        spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(spacer, null, false);
    }

    public void setOnFirstRefreshListener(ListRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Hides the whole footer (more, end and retry rows). */
    public void hideFooter() {
        footerLayout.removeAllViews();
    }

    @Override
    protected void preLoad() {
        if (listViewListener instanceof ListViewListener) {
            ((ListViewListener) listViewListener).onPreLoad();
        } else {
            super.preLoad();
        }
    }
}

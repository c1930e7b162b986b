package com.almemex.ds2.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list laid out at its full height (the RecyclerView is wrap_content) inside a scroll
 * view: the list itself does not scroll, the scroll view around it does.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

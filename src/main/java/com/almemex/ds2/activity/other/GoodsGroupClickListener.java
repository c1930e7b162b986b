/*
 * Blocks clicks on group headers of an expandable list in the goods-record screen; child rows are
 * not affected by this listener.
 */
package com.almemex.ds2.activity.other;

import android.view.View;
import android.widget.ExpandableListView;

class GoodsGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final GoodsRecordActivity activity;

    GoodsGroupClickListener(GoodsRecordActivity activity) {
        this.activity = activity;
    }

    // Consumes the click so groups cannot be collapsed.
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}

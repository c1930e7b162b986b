/*
 * Adapts ClassifyGridPanel's item list to its grid by delegating each cell to the panel's
 * buildItemView. getView always passes owner.displayItems rather than the constructor's list, but
 * refreshGrid creates the adapter with that same list, so the counts match.
 */
package com.almemex.ds2.activity.fragment.model.video.classify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.almemex.ds2.adapter.BaseListAdapter;
import com.almemex.ds2.bean.HCClassify.HCClassifyItem;

import java.util.ArrayList;

class ClassifyPanelAdapter extends BaseListAdapter<HCClassifyItem> {
    final ClassifyGridPanel owner;

    ClassifyPanelAdapter(ClassifyGridPanel owner, Context context, ArrayList<HCClassifyItem> datas) {
        super(context, datas);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return this.owner.buildItemView(position, convertView, this.owner.displayItems);
    }
}

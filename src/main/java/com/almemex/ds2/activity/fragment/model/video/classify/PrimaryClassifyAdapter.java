/*
 * Feeds ClassifyFragment's primary grid by delegating each cell to the fragment's buildItemView.
 * getView passes owner.primaryItems rather than the constructor's list, but refreshGrid creates it
 * with that same list, so the item count and rendered items match.
 */
package com.almemex.ds2.activity.fragment.model.video.classify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.almemex.ds2.adapter.BaseListAdapter;
import com.almemex.ds2.bean.HCClassify.HCClassifyItem;

import java.util.ArrayList;

class PrimaryClassifyAdapter extends BaseListAdapter<HCClassifyItem> {
    final ClassifyFragment owner;

    PrimaryClassifyAdapter(ClassifyFragment owner, Context context, ArrayList<HCClassifyItem> datas) {
        super(context, datas);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return this.owner.buildItemView(position, convertView, this.owner.primaryItems);
    }
}

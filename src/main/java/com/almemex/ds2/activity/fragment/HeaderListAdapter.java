package com.almemex.ds2.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The list adapter a HeaderScrollFragment starts with: no rows, until the page sets its own.
 */
class HeaderListAdapter extends BaseAdapter {
    /** 所属的Fragment */
    final HeaderScrollFragment owner;

    HeaderListAdapter(HeaderScrollFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}

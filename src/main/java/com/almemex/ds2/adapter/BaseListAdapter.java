/*
 * Base list adapter that keeps a public item list and context for subclasses to read directly.
 * Counting and lookup both allow a null list. getView returns null, so each subclass must supply
 * its own.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class BaseListAdapter<T> extends BaseAdapter {
	public ArrayList<T> items;
	public Context context;

	public BaseListAdapter() {
	}

	public BaseListAdapter(Context context, ArrayList<T> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		// A position at or past the end gives null instead of throwing.
		return items != null && items.size() > position ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}

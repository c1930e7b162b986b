/*
 * Lets a GridView show header rows before its items by wrapping the item adapter in HeaderAdapter.
 * The wrapper puts one row of cells per header ahead of the items and shifts each item position by
 * that many cells. addHeaderView and setAdapter both rebuild the wrapper, so headers may be added
 * before or after the adapter. With no headers the adapter is passed on unwrapped. The wrapper
 * forwards its adapter's change events to the grid through a DataSetObserver, which is
 * unregistered when a new adapter replaces the wrapper.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView with header views above its items: each header takes a whole row (its first cell, drawn
 * the grid's full width; the other cells of the row stay empty).
 */
public class HeaderGridView extends GridView {
	private ArrayList<View> headerViews = new ArrayList<View>();
	private ListAdapter itemAdapter;

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View v) {
		headerViews.add(v);
		// An adapter set before is wrapped again, so the new header shows.
		if (itemAdapter != null) {
			setAdapter(itemAdapter);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		ListAdapter old = getAdapter();
		// Detaches the old wrapper from its item adapter, so that adapter no longer notifies a
		// wrapper the grid has dropped.
		if (old instanceof HeaderAdapter) {
			((HeaderAdapter) old).items.unregisterDataSetObserver(((HeaderAdapter) old).observer);
		}
		// Kept unwrapped so addHeaderView can wrap it again.
		itemAdapter = adapter;
		super.setAdapter(adapter == null || headerViews.isEmpty() ? adapter : new HeaderAdapter(adapter));
	}

	private class HeaderAdapter extends BaseAdapter {
		final ListAdapter items;
		final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		HeaderAdapter(ListAdapter items) {
			this.items = items;
			items.registerDataSetObserver(observer);
		}

		int headerCells() {
			// Each header gets one full row of cells. Math.max with 1 keeps the count above zero
			// when getNumColumns reports no columns. For example, 2 headers on 3 columns give 6
			// header cells, so item 0 sits at position 6.
			return headerViews.size() * Math.max(getNumColumns(), 1);
		}

		@Override
		public int getCount() {
			return headerCells() + items.getCount();
		}

		@Override
		public Object getItem(int position) {
			return position < headerCells() ? null : items.getItem(position - headerCells());
		}

		@Override
		public long getItemId(int position) {
			return position < headerCells() ? -1 : items.getItemId(position - headerCells());
		}

		@Override
		public boolean isEnabled(int position) {
			// Header cells can never be clicked or selected.
			return position >= headerCells() && items.isEnabled(position - headerCells());
		}

		@Override
		public int getViewTypeCount() {
			return items.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			// Header cells are never recycled.
			return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE : items.getItemViewType(position - headerCells());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= headerCells()) {
				return items.getView(position - headerCells(), convertView, parent);
			}
			int columns = Math.max(getNumColumns(), 1);
			// Only the first cell of a header row holds the header; the other cells get blank
			// views. With 3 columns, position 3 is header 1 and position 4 is a blank cell.
			if (position % columns != 0) {
				return new View(getContext());
			}
			View header = headerViews.get(position / columns);
			// The header is reused inside its existing wrapper because a view can have only one
			// parent, and adding it to a second FullWidthLayout would throw.
			if (header.getParent() instanceof FullWidthLayout) {
				return (View) header.getParent();
			}
			FullWidthLayout row = new FullWidthLayout(getContext());
			row.addView(header);
			return row;
		}
	}

	/**
	 * Holds a header; measured at the grid's full width, not one column's.
	 */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Uses the grid's content width, so the header spans all columns even though the grid
			// measures the cell at one column's width.
			int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}
}

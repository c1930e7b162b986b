/*
 * Drives the home feed list, whose items are mixed: Calendar dateline headers plus video, brand
 * and special detail beans. getItemViewType maps each item's class to a type from 0 to 3, and
 * getView calls the matching builder. Each builder inflates a row only when none is recycled, then
 * binds the item. Brand and special rows are also told whether their type differs from the row
 * above and whether the position was rendered before. None of the mutators calls
 * notifyDataSetChanged, so the caller must.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.BrandDetailBean;
import com.almemex.ds2.bean.SpecialDetailBean;
import com.almemex.ds2.bean.VideoDetailsBean;
import com.almemex.ds2.component.ItemBrandView;
import com.almemex.ds2.component.ItemSpecialView;
import com.almemex.ds2.component.ItemVideoView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

public class HomeFeedAdapter extends BaseAdapter {

    private ArrayList<Object> items = new ArrayList<Object>();

    /**
     * Holds the positions that getView has returned so far. The set is cleared only by
     * clearRendered and is not shifted when items change.
     */
    private HashSet<Integer> renderedPositions = new HashSet<Integer>();

    @Override
    public int getCount() {
        return items.size();
    }

    public void clearRendered() {
        renderedPositions.clear();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            final int type = getItemViewType(position);
            if (convertView != null && convertView.getClass() == View.class) {
                // A bare placeholder left by an earlier failure is never reused for a real row.
                convertView = null;
            }
            // An item of any other class gets type -1. No branch then runs, and convertView comes
            // back as given, possibly null.
            if (0 == type) {
                convertView = buildDatelineView(position, parent.getContext(), convertView);
            }
            if (1 == type) {
                convertView = buildVideoView(position, parent.getContext(), convertView);
            }
            if (2 == type) {
                convertView = buildBrandView(position, parent.getContext(), convertView);
            }
            if (3 == type) {
                convertView = buildSpecialView(position, parent.getContext(), convertView);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure a bare View stands in so the list still gets a row. The check above
            // stops it from being reused.
            convertView = new View(parent.getContext());
        }
        renderedPositions.add(position);
        return convertView;
    }

    /**
     * 视频布局
     */
    private View buildVideoView(int position, Context context, View convertView) {
        if (convertView == null) {
            convertView = (ItemVideoView) View.inflate(context, R.layout.item_home_video, null);
        }
        final ItemVideoView videoView = (ItemVideoView) convertView;
        videoView.bind((VideoDetailsBean) items.get(position), position, ItemVideoView.Source.HOME);
        return convertView;
    }

    /** 判断该位置条目类型是否与上一条不同 */
    public boolean isTypeChangedAt(int position) {
        Object item = items.get(position);
        // Position 0 always counts as a change. Later positions compare runtime classes with the
        // previous item, so a brand after a video is a change and a brand after a brand is not.
        boolean isTypeChanged = position == 0;
        if (!isTypeChanged) {
            Object lastItem = items.get(position - 1);
            if (lastItem.getClass() != item.getClass()) {
                isTypeChanged = true;
            }
        }
        return isTypeChanged;
    }

    /** 品牌布局 */
    private View buildBrandView(int position, Context context, View convertView) {
        if (convertView == null) {
            convertView = (ItemBrandView) View.inflate(context, R.layout.item_home_brand, null);
        }
        ((ItemBrandView) convertView).bind((BrandDetailBean) items.get(position), isTypeChangedAt(position), position, renderedPositions.contains(position));
        return convertView;
    }

    /** 名家布局 */
    private View buildSpecialView(int position, Context context, View convertView) {
        if (convertView == null) {
            convertView = (ItemSpecialView) View.inflate(context, R.layout.item_home_special, null);
        }
        // The view id becomes the position and is replaced on each rebind of a recycled view.
        convertView.setId(position);
        ((ItemSpecialView) convertView).bind((SpecialDetailBean) items.get(position), isTypeChangedAt(position), position, renderedPositions.contains(position));
        return convertView;
    }

    /** 时间轴布局 */
    private View buildDatelineView(int position, Context context, View convertView) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_dateline, null);
        }
        // Calendar.MONTH is zero-based, hence the +1, and the day is zero-padded to two digits.
        // For March 5 the label receives month 3 and "05".
        final Calendar calendar = (Calendar) items.get(position);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        final int month = calendar.get(Calendar.MONTH) + 1;
        final TextView text = (TextView) convertView.findViewById(R.id.text);
        final String dayStr;
        if (day < 10) {
            dayStr = "0" +day;
        } else {
            dayStr = "" + day;
        }
        text.setText(context.getString(R.string.label_month_day, month, dayStr));
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        final Object item = getItem(position);
        int type = -1;
        if (item instanceof Calendar) {
            type = 0;
        } else if (item instanceof VideoDetailsBean) {
            type = 1;
        } else if (item instanceof BrandDetailBean) {
            type = 2;
        } else if (item instanceof SpecialDetailBean) {
            type = 3;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every type that getItemViewType returns, 0 through 3.
        return 4;
    }

    public void addItem(Object item) {
        items.add(item);
    }

    public void addItems(ArrayList<Object> item) {
        items.addAll(item);
    }

    /**
     * Leaves the list holding only newItems. The new items are inserted at the front, then the old
     * ones are removed one by one from index newCount. With 5 old and 3 new items, the list grows
     * to 8, and five removals at index 3 leave the 3 new ones. A null or empty argument changes
     * nothing.
     */
    public synchronized void prependItems(ArrayList<Object> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        if (items.isEmpty()) {
            items.addAll(newItems);
        } else {
            final int itemCount = items.size();
            final int newCount = newItems.size();
            items.addAll(0, newItems); // note: items modified
            // 移除原有的条目
            for (int i = 0; i < itemCount; ++i) {
                items.remove(newCount);
            }
        }
    }

    public int updateItem(Object item) {
        // Matching uses equals, and the argument takes the matched slot. When there is no match,
        // nothing changes and -1 is returned.
        int pos = items.indexOf(item);
        if (pos >= 0) {
            items.set(pos, item);
        }
        return pos;
    }

}

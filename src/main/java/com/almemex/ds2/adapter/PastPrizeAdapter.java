/*
 * Shows past prize entries in groups of three, where each cell shows either a day number or a
 * picture, depending on the item's prize type. The label shows a fixed check-in text for joined
 * items and the prize name for the rest. Spacer views and backgrounds are switched by position and
 * by the item's specific flag, so the edges of each group of three line up.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.PastItem;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.views.CircleImageView;

import java.util.ArrayList;

public class PastPrizeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PastItem> items;
    private LayoutInflater inflater;

    public PastPrizeAdapter(Context context, ArrayList<PastItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final PastItem item = items.get(i);

        PastViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_past, null);
            holder = new PastViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PastViewHolder) view.getTag();
        }

        View horizontalTopLine = view.findViewById(R.id.leftSpaceUnTouchView);
        View horizontalBottomLine = view.findViewById(R.id.leftSpaceUnTouchView);
        View horizontalView = view.findViewById(R.id.leftSpaceUnTouchView);

        try {
            // An empty prize type counts as 1. A non-numeric one makes parseInt throw, which skips
            // all the binding below, so a recycled cell keeps its earlier contents.
            int type = Integer.parseInt(StringUtils.isEmpty(item.getPrizeType()) ? "1" : item.getPrizeType());

            // Types 2 and 3 show the picture with head_icon2 as placeholder; type 1 and any other
            // number show the day text and hide the icon.
            switch (type) {
                case 1:
                    holder.dayLayout.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.GONE);
                    holder.dayNum.setText(StringUtils.isEmpty(item.getDay()) ? "" : item.getDay());
                    break;

                case 2:
                    holder.dayLayout.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlWithSize(item.getPicUrl(), holder.icon, R.drawable.head_icon2);
                    break;

                case 3:
                    holder.dayLayout.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.VISIBLE);
                    ImageLoader.loadUrlWithSize(item.getPicUrl(), holder.icon, R.drawable.head_icon2);
                    break;

                default:
                    holder.dayLayout.setVisibility(View.VISIBLE);
                    holder.dayNum.setText(StringUtils.isEmpty(item.getDay()) ? "" : item.getDay());
                    holder.icon.setVisibility(View.GONE);
                    break;
            }

            // Joined items show a fixed check-in label in place of the prize name.
            if (item.isJoin()) {
                holder.giftName.setText("已签到");
            } else {
                holder.giftName.setText(StringUtils.isEmpty(item.getPrizeName()) ? "" : item.getPrizeName());
            }

            // Positions 2, 5, 8 and every third one after hide the right spacer, and positions 0,
            // 3, 6 hide the left spacer. Only the inner edges of each group of three get a gap.
            holder.rightSpace.setVisibility((i + 1) % 3 == 0 ? View.GONE : View.VISIBLE);
            holder.leftSpace.setVisibility((i != 0 && i % 3 != 0) ? View.VISIBLE : View.GONE);
            // The overlay covers each item whose specific flag is false.
            holder.unTouchView.setVisibility(item.isSpecificFlag() ? View.GONE : View.VISIBLE);

            // The colors are ARGB: flagged items get black at alpha 0x3F, about a quarter opaque,
            // and the others get solid black.
            holder.btmSpace.setBackgroundColor(Color.parseColor(item.isSpecificFlag() ? "#3F000000" : "#000000"));
            holder.leftSpace.setBackgroundColor(Color.parseColor(item.isSpecificFlag() ? "#3F000000" : "#000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Static, so it holds no reference to the adapter; its views are found once per inflated view
     * and reused through the view's tag.
     */
    static class PastViewHolder {
        TextView dayNum;
        TextView giftName;
        CircleImageView icon;
        LinearLayout dayLayout;
        View leftSpace;
        View rightSpace;
        View unTouchView;
        View btmSpace;

        public PastViewHolder(View convertView) {
            dayNum = (TextView) convertView.findViewById(R.id.dayNum);
            giftName = (TextView) convertView.findViewById(R.id.giftName);
            icon = (CircleImageView) convertView.findViewById(R.id.icon);
            dayLayout = (LinearLayout) convertView.findViewById(R.id.dayLayout);
            leftSpace = convertView.findViewById(R.id.leftSpace);
            rightSpace = convertView.findViewById(R.id.rightSpace);
            unTouchView = convertView.findViewById(R.id.unTouchView);
            btmSpace = convertView.findViewById(R.id.btmSpace);

        }
    }
}

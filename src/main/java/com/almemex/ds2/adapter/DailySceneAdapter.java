/*
 * Builds the rows of a list screen from one mixed list, picking a row kind from the class of each
 * element. A String is a header image URL. A VideoDataBean is a titled horizontal strip backed by
 * DailySceneVideoAdapter. A DailySceneDataBean[] is a row of two covers. Each row builder reuses
 * convertView through a holder kept in its tag, and logs any failure while still returning the
 * view. Taps on the title and on the covers go to KeywordClickListener, LeftItemClickListener and
 * RightItemClickListener, which read context and items back from this adapter.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.DailySceneDataBean;
import com.almemex.ds2.bean.DailySceneVideosBean;
import com.almemex.ds2.bean.TypeArrayList;
import com.almemex.ds2.bean.VideoDataBean;
import com.almemex.ds2.util.ViewUtils;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StringUtils;

import java.util.List;

public class DailySceneAdapter extends BaseAdapter {

    /**
     * Package-visible, like items, because the click listeners in this package start activities
     * from this context and read rows from items.
     */
    Context context;

    List<Object> items;

    static final String TAG = DailySceneAdapter.class.getSimpleName();

    private boolean dataChanged = false;

    /**
     * Row kinds in the range 0..2 that getViewTypeCount declares; getItemViewType picks one from
     * the class of each element.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_CENTER = 1;
    private static final int TYPE_BOTTOM = 2;

    private LayoutInflater inflater;

    public DailySceneAdapter(
            Context context,
            List<Object> items
    ) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no positions.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type fixes which holder class sits in convertView's tag; the list only hands back
        // recycled views of the same type, so each builder can cast the tag it finds.
        if (getItemViewType(position) == TYPE_TOP) {
            return getTopView(position, convertView);
        } else if (getItemViewType(position) == TYPE_CENTER) {
            return getCenterView(position, convertView);
        } else if (getItemViewType(position) == TYPE_BOTTOM) {
            return getBottomView(position, convertView);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants, since the list keeps one pool of recycled
        // views per type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String) {
            return TYPE_TOP;
        } else if (items.get(position) instanceof VideoDataBean) {
            return TYPE_CENTER;
        } else if (items.get(position) instanceof DailySceneDataBean[]) {
            return TYPE_BOTTOM;
        }

        // Any other element class gets BaseAdapter's default type 0, the same as TYPE_TOP, so it
        // reaches getTopView.
        return super.getItemViewType(position);
    }

    private View getTopView(int position, View convertView) {

        View view = convertView;
        try {
            TopViewHolder holder;

            if (view == null) {
                view = this.inflater.inflate(R.layout.item_daily_top, null);
                holder = new TopViewHolder(view);
                view.setTag(holder);

            } else {
                holder = (TopViewHolder) view.getTag();
            }

            // The element itself is the image URL.
            ImageLoader.loadUrl((String) getItem(position), holder.image);

        } catch (Exception e) {
            Logger.debug(TAG, "getViewTop Exception:" + e.toString());
        } finally {
            // whatever failed, the row view built so far is handed back
            return view;
        }
    }

    private View getCenterView(int position, View convertView) {
        View view = convertView;
        try {
            CenterViewHolder holder;
            if (view == null) {
                view = this.inflater.inflate(R.layout.item_daily_center2, null);
                holder = new CenterViewHolder(view);
                view.setTag(holder);

            } else {
                holder = (CenterViewHolder) view.getTag();
            }

            // A new horizontal layout manager and DailySceneVideoAdapter are set on every bind,
            // because a recycled row may have held another element's videos.
            VideoDataBean item = (VideoDataBean) getItem(position);
            TypeArrayList<DailySceneVideosBean> beans = item.getVideos();
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(mLayoutManager);
            DailySceneVideoAdapter mAdapter = new DailySceneVideoAdapter(context, beans);
            holder.recyclerView.setAdapter(mAdapter);

            // The keyword, never null here, rides in the tag for KeywordClickListener to read on
            // click.
            holder.titleLayout.setTag(StringUtils.isEmpty(item.getKeyword()) ? "" : item.getKeyword());
            holder.titleLayout.setOnClickListener(new KeywordClickListener(this));

            holder.titleText.setText(StringUtils.isEmpty(item.getTitleName()) ? "" : item
                    .getTitleName());

        } catch (Exception e) {
            Logger.debug(TAG, "getViewCenter2 Exception:" + e.toString());
        } finally {
            // As in getTopView, a failure is only logged and the view is returned as far as it was
            // built.
            return view;
        }
    }

    private View getBottomView(int position, View convertView) {
        View view = convertView;

        try {
            BottomViewHolder holder;

            if (view == null) {
                view = this.inflater.inflate(R.layout.item_daily_bottom, null);
                holder = new BottomViewHolder(view);
                view.setTag(holder);

            } else {
                holder = (BottomViewHolder) view.getTag();
            }

            // Slot 0 holds the left cover and slot 1 the right; a null slot leaves that side
            // blank.
            DailySceneDataBean[] item = (DailySceneDataBean[]) items.get(position);
            int width = DeviceInfo.getScreenWidth(context);
            // Each cover is half the screen width less a 4 dp gap, so two fit side by side. On a
            // 1080 px wide screen that is 540 minus the gap.
            holder.leftImage.getLayoutParams().height = width / 2 - ViewUtils.dpToPx(context,
                    4.0F);
            holder.rightImage.getLayoutParams().height = width / 2 - ViewUtils.dpToPx(context,
                    4.0F);

            if (item[0] != null) {
                holder.leftImage.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlWithSize(item[0].getCoverUrl(), holder.leftImage, R.drawable
                        .head_icon2);
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
                holder.leftImage.setVisibility(View.INVISIBLE);
            }

            if (item[1] != null) {
                holder.rightImage.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlWithSize(item[1].getCoverUrl(), holder.rightImage, R.drawable
                        .head_icon2);
            } else {
                holder.rightImage.setVisibility(View.INVISIBLE);
            }

            // New listeners are bound each time because a recycled row view now shows this
            // position; they turn it into a search keyword and a click index.
            holder.leftImage.setOnClickListener(new LeftItemClickListener(this, position));
            holder.rightImage.setOnClickListener(new RightItemClickListener(this, position));

        } catch (Exception e) {
            Logger.debug(TAG, "getViewBottom2 Exception:" + e.toString());
        } finally {
            return view;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        this.dataChanged = true;
        super.notifyDataSetChanged();
    }

    private class TopViewHolder {
        ImageView image;

        public TopViewHolder(View base) {
            this.image = (ImageView) base.findViewById(R.id.title);
            // The header is half the screen width tall, set once when the holder is made: 540 px
            // on a 1080 px wide screen.
            image.getLayoutParams().height = DeviceInfo.getScreenWidth(context) / 2;
        }
    }

    private class CenterViewHolder {
        RecyclerView recyclerView;

        RelativeLayout titleLayout;

        TextView titleText;

        public CenterViewHolder(View base) {
            this.recyclerView = (RecyclerView) base.findViewById(R.id.horizontalView);
            this.titleText = (TextView) base.findViewById(R.id.titleName);
            this.titleLayout = (RelativeLayout) base.findViewById(R.id.title);

        }
    }

    private class BottomViewHolder {
        ImageView leftImage;

        ImageView rightImage;

        public BottomViewHolder(View base) {
            this.leftImage = (ImageView) base.findViewById(R.id.img_daily_bottom_left);
            this.rightImage = (ImageView) base.findViewById(R.id.img_daily_bottom_right);
        }
    }
}

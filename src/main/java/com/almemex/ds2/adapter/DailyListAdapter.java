/*
 * Feeds a ListView a mixed list of rows and picks one of three layouts from each item's runtime
 * class. A String becomes a banner image, a TopBrandBean becomes a brand header with a horizontal
 * RecyclerView of its videos, and an AuthorBrandItemBean becomes a brand summary row. getView asks
 * getItemViewType for the kind and passes the recycled view to the matching bind method. That
 * method inflates and tags a holder on first use and reuses it after that. notifyDataSetChanged
 * raises a one-shot flag that the next center bind uses to reset its strip to the first video.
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
import com.almemex.ds2.bean.AuthorBrandItemBean;
import com.almemex.ds2.bean.TopBrandBean;
import com.almemex.ds2.util.DateUtils;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.views.CircleImageView;
import com.almemex.ds2.views.WebImageView;

import java.util.List;

public class DailyListAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's list is kept by reference, so changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
    List<Object> items;
    /**
     * One-shot flag: set by notifyDataSetChanged and cleared by the first bindCenterView that runs
     * after it.
     */
    private boolean needsScrollToTop = false;
    private LayoutInflater inflater;

    /**
     * View type ids must stay in 0 to getViewTypeCount() - 1, here 0 to 2, because ListView uses
     * them to index its recycle pools.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_BOTTOM = 1;
    private static final int TYPE_CENTER = 2;

    public DailyListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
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
        // The ListView offers only a recycled view of the same type, so each bind method normally
        // gets its own layout or null.
        if (getItemViewType(position) == TYPE_TOP) {
            convertView = bindTopView(position, convertView);
        } else if (getItemViewType(position) == TYPE_BOTTOM) {
            convertView = bindBottomView(position, convertView);
        } else if (getItemViewType(position) == TYPE_CENTER) {
            convertView = bindCenterView(position, convertView);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Classification is by runtime class: a String maps to 0, an AuthorBrandItemBean to 1 and
        // a TopBrandBean to 2. Any other object falls back to BaseAdapter's default of 0 and goes
        // to bindTopView, where the String cast throws and the view is returned after logging.
        return items.get(position) instanceof String ?
                TYPE_TOP : items.get(position) instanceof AuthorBrandItemBean ?
                TYPE_BOTTOM : items.get(position) instanceof TopBrandBean ?
                TYPE_CENTER : super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct ids returned by getItemViewType.
        return 3;
    }

    private View bindTopView(int position, View view) {
        try {
            TopViewHolder viewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_daily_top, null);
                viewHolder = new TopViewHolder(view);
                view.setTag(viewHolder);
            } else if (!(view.getTag() instanceof TopViewHolder)) {
                return view;
            } else {
                viewHolder = (TopViewHolder) view.getTag();
            }
            // The item itself is the image URL.
            ImageLoader.loadUrl((String) items.get(position), viewHolder.imageView);
        } catch (Exception e) {
            Logger.debug(TAG, "getViewTop exception:" + e.toString());
        } finally {
            // Any failure still yields the current view
            return view;
        }
    }

    private View bindCenterView(int position, View view) {
        try {
            CenterViewHolder viewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_daily_center, null);
                viewHolder = new CenterViewHolder(view);
                view.setTag(viewHolder);
            } else {
                // The cast assumes the recycled view came from item_daily_center; any other tag
                // makes it throw, and the row is returned unbound.
                viewHolder = (CenterViewHolder) view.getTag();
            }
            TopBrandBean brandBean = (TopBrandBean) getItem(position);

            // A fresh horizontal layout manager and adapter are built on every bind, so the strip
            // always holds this row's video list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.recyclerView.setLayoutManager(linearLayoutManager);


            TopBrandAdapter adapter = new TopBrandAdapter(context, brandBean.getVideoList(), position);
            viewHolder.recyclerView.setAdapter(adapter);

            ImageLoader.loadUrlWithSize(brandBean.getBrandIconUrl(), viewHolder.icon, R.drawable.product_icon);
            viewHolder.brandName.setText(brandBean.getBrandName() == null ? "" : brandBean.getBrandName());
            viewHolder.brandDescription.setText(brandBean.getBrandDescription() == null ? "" : brandBean.getBrandDescription());
            // The relative-time text is set even while hidden. The time shows only when
            // videoUpdateTime is positive, and each count shows only when it is above zero.
            viewHolder.updateTime.setVisibility(brandBean.videoUpdateTime > 0 ? View.VISIBLE : View.GONE);
            viewHolder.updateTime.setText(context.getResources().getString(R.string.label_brand_update_time, DateUtils.formatRelativeTime(brandBean.videoUpdateTime)));
            viewHolder.videoCount.setText(context.getResources().getString(R.string.label_brand_video_sum, StringUtils.formatCount(brandBean.videoNum)));
            viewHolder.followCount.setText(context.getResources().getString(R.string.label_brand_follow_sum, StringUtils.formatCount(brandBean.attentionNum)));
            viewHolder.videoCount.setVisibility(brandBean.videoNum > 0 ? View.VISIBLE : View.GONE);
            viewHolder.followCount.setVisibility(brandBean.attentionNum > 0 ? View.VISIBLE : View.GONE);
            // The title area gets its row position as a tag before the BrandClickListener is
            // attached.
            viewHolder.titleLayout.setTag(position);
            viewHolder.titleLayout.setOnClickListener(new BrandClickListener(this));
            // Only the first center row bound after a data change scrolls to offset 0 and clears
            // the flag; later center binds skip this until notifyDataSetChanged runs again.
            if (needsScrollToTop) {
                needsScrollToTop = false;
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "getViewCenter exception:" + e.toString());
        } finally {
            // Any failure still yields the current view
            return view;
        }
    }

    private View bindBottomView(int position, View view) {
        try {
            BottomViewHolder viewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_daily_bottom2, null);
                viewHolder = new BottomViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (BottomViewHolder) view.getTag();
            }
            AuthorBrandItemBean brandBean = (AuthorBrandItemBean) items.get(position);

            viewHolder.brandName.setText(brandBean.getBrandName() == null ? "" : brandBean.getBrandName());
            viewHolder.updateTime.setVisibility(brandBean.videoUpdateTime > 0 ? View.VISIBLE : View.GONE);
            viewHolder.updateTime.setText(context.getResources().getString(R.string.label_brand_update_time, DateUtils.formatRelativeTime(brandBean.videoUpdateTime)));
            viewHolder.videoCount.setText(context.getResources().getString(R.string.label_brand_video_sum, StringUtils.formatCount(brandBean.videoNum)));
            viewHolder.followCount.setText(context.getResources().getString(R.string.label_brand_follow_sum, StringUtils.formatCount(brandBean.attentionNum)));
            viewHolder.videoCount.setVisibility(brandBean.videoNum > 0 ? View.VISIBLE : View.GONE);
            viewHolder.followCount.setVisibility(brandBean.attentionNum > 0 ? View.VISIBLE : View.GONE);
            viewHolder.summary.setText(brandBean.getBrandDescription() == null ? "" : brandBean.getBrandDescription());
            viewHolder.logo.load(brandBean.getBrandIconUrl(), R.drawable.product_icon, 999);
            // Clicking anywhere on the row opens the brand detail; the listener is built with this
            // row's position.
            view.setOnClickListener(new BrandDetailClickListener(this, position));

            // The divider is hidden only under the last item: with 5 items, position 4 hides it
            // and positions 0 to 3 show it.
            if (position == items.size() - 1) {
                viewHolder.spaceLine.setVisibility(View.GONE);
            } else {
                viewHolder.spaceLine.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "getViewBottom2 exception:" + e.toString());
        } finally {
            // Any failure still yields the current view
            return view;
        }
    }

    @Override
    public synchronized void notifyDataSetChanged() {
        // The flag is set before the base call so that it is already true when the ListView
        // rebinds its rows.
        needsScrollToTop = true;
        super.notifyDataSetChanged();
    }

    private class TopViewHolder {
        private ImageView imageView;

        TopViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.title);
            // The banner is half as tall as the screen is wide, so a 1080 px screen gives 540 px
            // and a 2:1 shape.
            imageView.getLayoutParams().height = DeviceInfo.getScreenWidth(context) / 2;
        }
    }

    private class CenterViewHolder {
        RecyclerView recyclerView;
        CircleImageView icon;
        TextView brandName;
        TextView brandDescription;
        RelativeLayout titleLayout;
        TextView videoCount;
        TextView followCount;
        TextView updateTime;

        CenterViewHolder(View view) {
            recyclerView = (RecyclerView) view.findViewById(R.id.horizontalView);
            icon = (CircleImageView) view.findViewById(R.id.classfyIcon);
            brandName = (TextView) view.findViewById(R.id.brandName);
            brandDescription = (TextView) view.findViewById(R.id.brandDescription);
            titleLayout = (RelativeLayout) view.findViewById(R.id.title);
            videoCount = (TextView) view.findViewById(R.id.videoCount);
            followCount = (TextView) view.findViewById(R.id.followCount);
            updateTime = (TextView) view.findViewById(R.id.updateTime);
        }
    }

    private class BottomViewHolder {
        WebImageView logo;
        TextView brandName;
        TextView videoCount;
        TextView followCount;
        TextView updateTime;
        TextView summary;
        View spaceLine;

        BottomViewHolder(View view) {
            logo = (WebImageView) view.findViewById(R.id.logo);
            videoCount = (TextView) view.findViewById(R.id.videoCount);
            followCount = (TextView) view.findViewById(R.id.followCount);
            updateTime = (TextView) view.findViewById(R.id.updateTime);
            brandName = (TextView) view.findViewById(R.id.brandName);
            summary = (TextView) view.findViewById(R.id.summary);
            spaceLine = view.findViewById(R.id.spaceLine);
        }
    }

    private static final String TAG = DailyListAdapter.class.getSimpleName();
}

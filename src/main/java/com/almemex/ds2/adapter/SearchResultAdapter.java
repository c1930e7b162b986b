/*
 * List adapter for search result videos that binds each ItemSearchBean into a recycled
 * item_home_video row. Binding sets the cover, title, counts, coins, brand and red packet or emoji
 * markers. It stores the row index as a tag, and one shared ItemClickListener reads that tag to
 * open the video. When reportImpression is on, each bind posts a VideoImpRunnable back onto the
 * row. The runnable later calls reportVideoImp, which saves an exposure record only if the row is
 * then visible on screen.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.SearchContentBean.ItemSearchBean;
import com.almemex.ds2.bean.VideoImpExposureBean;
import com.almemex.ds2.component.ItemVideoView;

import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.VideoExposureStore;
import com.almemex.ds2.util.ViewUtils;
import com.almemex.ds2.views.CircleImageView;

import java.util.ArrayList;

/**
 * Description: 搜索详情页面视频实体列表adapter
 */
public class SearchResultAdapter extends BaseListAdapter<ItemSearchBean> {
    private static final String TAG = SearchResultAdapter.class.getSimpleName();

    /**
     * When false, getNormalView posts no impression task, so no exposure records are saved for
     * this list.
     */
    public boolean reportImpression = true;

    public SearchResultAdapter(Context context, ArrayList<ItemSearchBean> items) {
        super(context, items);
    }

    /**
     * Saves an exposure record for the item at position if its view is still on screen when the
     * check runs. An out of range position or any other exception is only logged.
     */
    public void reportVideoImp(int position, View view) {
        try {
            if(view != null && ViewUtils.isViewInScreen(view) && (this.items.get(position) instanceof ItemSearchBean)) {
                ItemSearchBean bean = this.items.get(position);
                VideoImpExposureBean exposureBean = new VideoImpExposureBean();
                // The module and list codes match the click stat that ItemClickListener reports
                // for this list, so impressions and clicks line up.
                exposureBean.setModulename("2");
                exposureBean.setReturnmsg("0");
                exposureBean.setVideolistid("5");
                exposureBean.setVideoid(bean.getVideoId() + "");
                exposureBean.setCoinnum(bean.getCoinNum() + "");
                exposureBean.setPosition(position + "");
                VideoExposureStore.saveExposure(exposureBean);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "doVideoImp Exception:" + e.toString());
        }
    }

    /**
     * Reuses the holder stored in a recycled row, or inflates and tags a new one. It then binds
     * every field and attaches the shared click listener. Any exception is logged and the row is
     * returned as far as it got bound.
     */
    private View getNormalView(final int position,  View convertView) {
        ViewHolder holder ;
        try {
            if (convertView != null) {
                holder=(ViewHolder) convertView.getTag();
            } else {
                convertView =  View.inflate(context, R.layout.item_home_video, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ItemSearchBean bean = items.get(position);
            // A null item leaves the row showing whatever a recycled view held before.
            if (bean == null) {
                Logger.error("searchresult", "null");
                return convertView;
            }

            // The marker box shows only when the item has an emoji, a red packet, or both. Each
            // branch sets both icons, because a recycled row may carry the previous item's state.
            if (bean.isEnableEmoji() || bean.isHasRed()) {
                holder.flagLayout.setVisibility(View.VISIBLE);

                if (bean.isEnableEmoji() && bean.isHasRed()) {
                    holder.redIcon.setVisibility(View.VISIBLE);
                    holder.emojiIcon.setVisibility(View.VISIBLE);
                    // With both markers, an 8dp left padding separates the emoji from the red
                    // packet icon. Emoji alone resets the padding to 0.
                    holder.emojiIcon.setPadding(ViewUtils.dpToPx(context, 8.0F), 0, 0, 0);

                } else if (bean.isEnableEmoji() && !bean.isHasRed()) {
                    holder.redIcon.setVisibility(View.GONE);
                    holder.emojiIcon.setVisibility(View.VISIBLE);
                    holder.emojiIcon.setPadding(0, 0, 0, 0);

                } else if (bean.isHasRed()) {
                    holder.redIcon.setVisibility(View.VISIBLE);
                    holder.emojiIcon.setVisibility(View.GONE);

                }

            } else {
                holder.flagLayout.setVisibility(View.GONE);
            }

            // Caps the cover at the screen width in both directions, so a 1080px wide screen gives
            // at most 1080x1080.
            holder.banner.setMaxHeight(DeviceInfo.getScreenWidth(context));
            holder.banner.setMaxWidth(DeviceInfo.getScreenWidth(context));
            ImageLoader.loadUrlWithSize(bean.getVideoCoverUrl(), holder.banner, R.drawable.classiy);

            holder.title.setText(bean.getVideoTitle());

            holder.playSum.setText(StringUtils.formatCount(bean.getPlayTimes() + ""));
            if (bean.isCommentOpen()) {
                holder.commentSum.setVisibility(View.VISIBLE);
                holder.commentSum.setText(StringUtils.formatCount(bean.getCommentCount()));
            } else {
                // INVISIBLE rather than GONE keeps the row layout in place when comments are
                // closed. The coins view below follows the same rule.
                holder.commentSum.setVisibility(View.INVISIBLE);
            }
            holder.likeSum.setSelected(bean.isApprove());
            holder.likeSum.setText(StringUtils.formatCount(bean.getApproveTimes() + ""));
            // Coins show only when showing is enabled (1) and the count is positive. A flag of 1
            // with 0 coins still hides them.
            if (bean.getIsShowCoin() == 1 && bean.getCoinNum() > 0) {
                holder.coins.setVisibility(View.VISIBLE);
                holder.coins.setText(StringUtils.formatNumber(bean.getCoinNum()));
            } else
                holder.coins.setVisibility(View.INVISIBLE);

            // Joins class name and duration with " / ", for example class "A" and duration "3:20"
            // give "A / 3:20".
            holder.tags.setText(bean.getClassifyName()+" / "+bean.getVideoDuration());

            if (reportImpression)
                try {
                    // Posting defers the visibility check until after getView returns, when the
                    // row is in the list. Checking here would test a view not yet placed.
                    convertView.post(new VideoImpRunnable(this, position, convertView));
                } catch (Exception e) {

                }

            if (bean.getBrand() != null && bean.getBrand().isIconShow()) {
                holder.brandLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlWithSize(bean.getBrand().getBrandIconUrl(), holder.brandIcon, R.drawable.head_icon2);
                holder.brandName.setText(bean.getBrand().getBrandName());

            } else {
                holder.brandLayout.setVisibility(View.GONE);
            }

            // 为整个item添加统一的点击事件
            ItemVideoView itemView = (ItemVideoView) convertView.findViewById(R.id.itemView);
            // The index is stored as a tag because one listener serves all rows and needs to know
            // which item was tapped.
            itemView.setTag(R.id.clickTag, Integer.valueOf(position));
            itemView.setOnClickListener(itemClickListener);


        } catch (Exception e) {
            Logger.debug(TAG, "getNormalView exception:" + e.toString());
        } finally {
            // Returning from finally hands back the row even after an exception, and also swallows
            // that exception.
            return convertView;
        }
    }

    /**
     * A single listener instance is shared by every row. It relies on the per-row clickTag set
     * above.
     */
    private ItemClickListener itemClickListener = new ItemClickListener(this);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getNormalView(position, convertView);

    }

    /**
     * Caches the row's child views so a recycled row needs no repeated findViewById calls.
     */
    public static class ViewHolder {
        TextView tags;     //标签
        TextView title;    //标题
        ImageView banner;   //Banner
        TextView playSum; //播放数量
        TextView commentSum; //评论数量
        TextView likeSum;  //点赞数量
        TextView coins;   //币数

        LinearLayout brandLayout;     //厂商视频信息
        CircleImageView brandIcon;  //厂商小头像
        TextView brandName;     //厂商名称

        LinearLayout flagLayout;     // 标识盒子
        ImageView emojiIcon;        // 标识表情
        ImageView redIcon;        // 标识红包

        ViewHolder(View view) {
            this.tags = (TextView)view.findViewById(R.id.tags);
            this.title = (TextView)view.findViewById(R.id.title);
            this.banner = (ImageView) view.findViewById(R.id.banner);
            this.playSum = (TextView) view.findViewById(R.id.play_sum);
            this.commentSum = (TextView) view.findViewById(R.id.comment_sum);
            this.likeSum = (TextView) view.findViewById(R.id.like_sum);
            this.coins = (TextView) view.findViewById(R.id.coins);

            this.brandLayout = (LinearLayout) view.findViewById(R.id.ll_barnd);
            this.brandIcon = (CircleImageView) view.findViewById(R.id.img_brand_icon);
            this.brandName = (TextView) view.findViewById(R.id.txt_brand_name);

            this.flagLayout = (LinearLayout) view.findViewById(R.id.ll_emoji_or_red);
            this.emojiIcon = (ImageView) view.findViewById(R.id.enableEmoji);
            this.redIcon = (ImageView) view.findViewById(R.id.enableRed);
        }

    }



}

/*
 * Binds brand video items into recycled list rows and starts playback when a row is tapped.
 * getView hands off to getItemView, which reuses or inflates a row and keeps its child views in a
 * HomeVideoHolder stored as the view tag. It then rebinds every field from the item at that
 * position. Each bind attaches new BannerClickListener and ItemClickListener2 instances, and both
 * call playVideo, which opens the video through ActivityRouter and then reports a stat. items and
 * context are inherited from BaseListAdapter.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.BrandDetailItemBean;
import com.almemex.ds2.util.ActivityRouter;
import com.almemex.ds2.util.ViewUtils;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;

import java.util.ArrayList;

/**
 * 品牌界面的视频列表
 */
public class BrandVideoAdapter extends BaseListAdapter<BrandDetailItemBean> {

    private static final String TAG = "BrandAdapter2";

    private LayoutInflater inflater;

    public BrandVideoAdapter(Context context, ArrayList<BrandDetailItemBean> items) {
        super(context, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    private View getItemView(int position, View convertView){
        HomeVideoHolder homeVideoHolder;
        // resultView is what the finally block returns, so it has to follow the inflated view;
        // after an exception the caller still gets the reused or newly inflated row, bound only up
        // to the point of failure.
        View resultView=convertView;
        try {
            if (convertView!=null){
                // Reusing the holder avoids repeated findViewById lookups, but every field below
                // is rebound because a recycled row still shows the previous item's state.
                homeVideoHolder= (HomeVideoHolder) convertView.getTag();
            }else{
                //采用现在很普遍的方式初始化viewholder
                convertView=inflater.inflate(R.layout.item_home_video,null);
                resultView=convertView;
                homeVideoHolder=new HomeVideoHolder(convertView);
                convertView.setTag(homeVideoHolder);
            }
            BrandDetailItemBean brandDetailItemBean=items.get(position);
            // A null item leaves the row untouched, including any text and click listeners a
            // recycled row carried over.
            if (brandDetailItemBean==null){
                Logger.debug(TAG,"brandDetailItemBean == null");
            }else {
                // The badge strip is hidden only when neither flag is set; otherwise the three
                // branches cover both badges, emoji only and red only.
                if (!brandDetailItemBean.isEnableEmoji() && !brandDetailItemBean.isHasRed()) {
                    homeVideoHolder.emojiOrRedLayout.setVisibility(View.GONE);
                } else {
                    homeVideoHolder.emojiOrRedLayout.setVisibility(View.VISIBLE);
                    if (brandDetailItemBean.isEnableEmoji() && brandDetailItemBean.isHasRed()) {
                        homeVideoHolder.enableRed.setVisibility(View.VISIBLE);
                        homeVideoHolder.enableEmoji.setVisibility(View.VISIBLE);
                        // With both badges shown, the emoji icon gets an 8dp left padding to space
                        // it from the red icon. The emoji-only branch resets the padding to 0, so
                        // a recycled row does not keep the gap.
                        homeVideoHolder.enableEmoji.setPadding(ViewUtils.dpToPx(context, 8f), 0, 0, 0);
                    } else if (brandDetailItemBean.isEnableEmoji()) {
                        homeVideoHolder.enableRed.setVisibility(View.GONE);
                        homeVideoHolder.enableEmoji.setVisibility(View.VISIBLE);
                        homeVideoHolder.enableEmoji.setPadding(0, 0, 0, 0);
                    } else if (brandDetailItemBean.isHasRed()) {
                        homeVideoHolder.enableRed.setVisibility(View.VISIBLE);
                        homeVideoHolder.enableEmoji.setVisibility(View.GONE);
                    }
                }
                ImageLoader.loadUrlWithSize(brandDetailItemBean.getVideoCoverUrl(), homeVideoHolder.banner, R.drawable.xiaohuoche);

                // A null title, classify name or duration falls back to "" or "0"; for example, a
                // null classify name with duration "03:20" shows "/03:20".
                String tempVideoTitle = brandDetailItemBean.getVideoTitle() == null ? "" : brandDetailItemBean.getVideoTitle();
                homeVideoHolder.title.setText(tempVideoTitle);

                String duration = (brandDetailItemBean.getVideoDuration() == null ? "0" : brandDetailItemBean.getVideoDuration());
                String classifyName = brandDetailItemBean.getClassifyName() == null ? "" : brandDetailItemBean.getClassifyName();
                homeVideoHolder.tags.setText(classifyName + "/" + duration);


                homeVideoHolder.playSum.setText(StringUtils.formatCount(brandDetailItemBean.getPlayTimes()));

                // When comments are closed the count is made INVISIBLE rather than GONE, so it
                // still takes up its space in the layout.
                if (brandDetailItemBean.isCommentOpen()) {
                    homeVideoHolder.commentSum.setVisibility(View.VISIBLE);
                    homeVideoHolder.commentSum.setText(StringUtils.formatCommentCount(brandDetailItemBean.getCommentCount()));
                } else {
                    homeVideoHolder.commentSum.setVisibility(View.INVISIBLE);
                }
                homeVideoHolder.likeSum.setSelected(brandDetailItemBean.isApprove());
                homeVideoHolder.likeSum.setText(StringUtils.formatCount(brandDetailItemBean.getApproveTimes()));

                // Coins appear only when isShowCoin is exactly 1 and the count is positive; for
                // example, isShowCoin 1 with coinNum 0 hides them.
                if (brandDetailItemBean.getIsShowCoin() == 1 && brandDetailItemBean.getCoinNum() > 0) {
                    homeVideoHolder.coins.setVisibility(View.VISIBLE);
                    homeVideoHolder.coins.setText(StringUtils.formatCount(brandDetailItemBean.getCoinNum()));
                } else {
                    homeVideoHolder.coins.setVisibility(View.INVISIBLE);
                }
                // New listeners are made on each bind, so a recycled row plays the item now at
                // this position. Both the banner and the whole row lead to the same playVideo
                // call.
                homeVideoHolder.banner.setOnClickListener(new BannerClickListener(this,position));
                convertView.setOnClickListener(new ItemClickListener2(this,position));
            }
        }catch (Exception e){
            Logger.debug(TAG, "getView exception:" + e.toString());
        } finally {
            // getView returns whatever this yields, so the result is null only when inflating a
            // new row failed.
            return resultView;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       return getItemView(position,convertView);
    }


    /**
     * Looked up once per inflated row. emojiOrRedLayout is shown or hidden as a whole before the
     * two badge icons are set one by one.
     */
    class HomeVideoHolder{
        ImageView banner;
        TextView title;
        TextView tags;
        TextView playSum;
        TextView commentSum;
        TextView likeSum;
        TextView coins;
        ImageView enableEmoji;
        ImageView enableRed;
        LinearLayout emojiOrRedLayout;
        HomeVideoHolder(View view){
            banner= (ImageView) view.findViewById(R.id.banner);
             title= (TextView) view.findViewById(R.id.title);
             tags= (TextView) view.findViewById(R.id.tags);
             playSum= (TextView) view.findViewById(R.id.play_sum);
             commentSum= (TextView) view.findViewById(R.id.comment_sum);
             likeSum= (TextView) view.findViewById(R.id.like_sum);
            coins= (TextView) view.findViewById(R.id.coins);
            emojiOrRedLayout= (LinearLayout) view.findViewById(R.id.ll_emoji_or_red);
            enableEmoji= (ImageView) view.findViewById(R.id.enableEmoji);
            enableRed= (ImageView) view.findViewById(R.id.enableRed);

        }
    }

    /**
     * Opens the video detail in landscape, then reports the stat. tempFrom 6 goes to the stat
     * while the router receives 23. Any exception is logged and skips the rest.
     */
    final void playVideo(int position) {
        Logger.debug(TAG, "position:" + position);
        try {
            BrandDetailItemBean brandDetailItemBean = items.get(position);
            boolean landScape = true;
            int tempFrom = 6;
            ActivityRouter.getInstance().openVideo(context, brandDetailItemBean.getVideoId(), landScape, 23);

            // appraise is "0" when isShowCoin is 0 and otherwise the coin count as text; for
            // example, isShowCoin 2 with coinNum 15 gives "15", although the row shows coins only
            // for isShowCoin 1.
            String appraise = "0";
            if (brandDetailItemBean.getIsShowCoin() == 0) {
                appraise = "0";
            } else {
                appraise = brandDetailItemBean.getCoinNum() + "";
            }
            StatEvents.reportVideoInfoEvent("1", tempFrom + "",
                    brandDetailItemBean.getVideoId() + "", appraise, position + "");
        } catch (Exception e) {
            Logger.debug(TAG, "playVideo exception:" + e.toString());
        }
    }
}

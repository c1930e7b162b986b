/*
 * Renders one recently updated video: an optional brand header, a cover banner whose height is
 * fixed in onFinishInflate, title, tags built from classify name and duration, play, comment, like
 * and coin figures, and emoji and red icons. The public recentlyBrandLayout gets the item position
 * as its tag, so a click handler set elsewhere can find the item. Touch handling swallows
 * exceptions from the parent logic and returns false instead.
 */
package com.almemex.ds2.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.RecentlyUpdateItemBean;
import com.almemex.ds2.util.DateUtils;
import com.almemex.ds2.util.ViewUtils;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.views.CircleImageView;
import com.almemex.ds2.views.WebImageView;

public class ItemRecentlyVideoView extends LinearLayout {

    public LinearLayout recentlyBrandLayout;
    private CircleImageView brandIconView;
    private TextView brandNameView;
    private TextView brandDescView;
    private TextView attentionTimeView;

    private WebImageView bannerView;
    private TextView titleView;
    private TextView tagsView;
    private TextView playSumView;
    private TextView commentSumView;
    private TextView likeSumView;
    private TextView coinsView;

    private LinearLayout emojiOrRedLayout;
    private ImageView emojiView;
    private ImageView redView;


    public ItemRecentlyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        recentlyBrandLayout = (LinearLayout) findViewById(R.id.ll_recently_brand);
        brandIconView = (CircleImageView) findViewById(R.id.img_recently_brand_icon);
        brandNameView = (TextView) findViewById(R.id.txt_recently_brand_name);
        brandDescView = (TextView) findViewById(R.id.txt_recently_brand_desc);
        attentionTimeView = (TextView) findViewById(R.id.txt_recently_brand_attention_time);

        emojiOrRedLayout = (LinearLayout) findViewById(R.id.ll_emoji_or_red);
        emojiView = (ImageView) findViewById(R.id.enableEmoji);
        redView = (ImageView) findViewById(R.id.enableRed);

        bannerView = (WebImageView) findViewById(R.id.banner);
        // Banner height is half the full screen width after subtracting this view's horizontal
        // padding, computed once at inflation. Example: a 1080px screen with 16px padding on each
        // side gives (1080 - 32) / 2 = 524px.
        int padding = getPaddingLeft() + getPaddingRight();
        // Uses the system display width, not the parent's measured width, so the size does not
        // follow the actual container.
        int pic_width = (Resources.getSystem().getDisplayMetrics().widthPixels - padding) / 2;
        bannerView.getLayoutParams().height = pic_width;
        titleView = (TextView) findViewById(R.id.title);
        tagsView = (TextView) findViewById(R.id.tags);
        playSumView = (TextView) findViewById(R.id.play_sum);
        commentSumView = (TextView) findViewById(R.id.comment_sum);
        likeSumView = (TextView) findViewById(R.id.like_sum);
        coinsView = (TextView) findViewById(R.id.coins);
    }

    /**
     * A null bean leaves the previous binding on screen. Every other view is set on each call,
     * since a recycled row otherwise keeps the last item's state.
     */
    public void bind(RecentlyUpdateItemBean videoDetailsBean, int position) {
        if (videoDetailsBean == null) {
            return;
        }


        // Without a brand the whole header is hidden. With one, the position is stored as its tag,
        // and the relative time shown comes from the item's effect time, not from the brand.
        if (videoDetailsBean.getBrand() == null) {
            recentlyBrandLayout.setVisibility(View.GONE);
        } else {
            recentlyBrandLayout.setVisibility(View.VISIBLE);
            recentlyBrandLayout.setTag(position);
            ImageLoader.displayImage(videoDetailsBean.getBrand().getBrandIconUrl(), brandIconView, R.drawable.head_icon2);

            brandNameView.setText(StringUtils.isEmpty(videoDetailsBean.getBrand().getBrandName()) ? "" : videoDetailsBean.getBrand().getBrandName());
            brandDescView.setText(StringUtils.isEmpty(videoDetailsBean.getBrand().getBrandDescription()) ? "" : videoDetailsBean.getBrand().getBrandDescription());
            attentionTimeView.setText(DateUtils.formatRelativeTime(videoDetailsBean.getEffectTime()));
        }

        bannerView.load(videoDetailsBean.getVideoCoverUrl(), R.drawable.banner_height);

        titleView.setText(videoDetailsBean.getVideoTitle());
        tagsView.setText(getResources().getString(R.string.label_video_tags,
                videoDetailsBean.getClassifyName(),
                videoDetailsBean.getVideoDuration()));
        playSumView.setText(StringUtils.formatCount(videoDetailsBean.getPlayTimes()));
        // INVISIBLE rather than GONE keeps the comment slot's space, so the row layout does not
        // shift when comments are closed; the count text is set either way.
        commentSumView.setVisibility(videoDetailsBean.isCommentOpen()?View.VISIBLE:View.INVISIBLE);
        commentSumView.setText(StringUtils.formatCommentCount(videoDetailsBean.getCommentCount()));
        likeSumView.setSelected(videoDetailsBean.isApprove());
        likeSumView.setText(StringUtils.formatCount(videoDetailsBean.getApproveTimes()));

        // Coins appear only when the show flag is exactly 1 and coinNum is above 0; for example, a
        // flag of 1 with 0 coins stays invisible.
        boolean isShowCoin = videoDetailsBean.getIsShowCoin() == 1 && videoDetailsBean.getCoinNum() > 0;
        coinsView.setVisibility(isShowCoin ? View.VISIBLE : View.INVISIBLE);
        coinsView.setText(StringUtils.formatCount(videoDetailsBean.getCoinNum()));
        // When neither feature is enabled, the whole icon row is hidden; otherwise it is shown,
        // and the branches below decide which icons appear.
        if (!videoDetailsBean.isEnableEmoji() && !videoDetailsBean.isHasRed()) {
            emojiOrRedLayout.setVisibility(View.GONE);
        } else {
            emojiOrRedLayout.setVisibility(View.VISIBLE);
            if (videoDetailsBean.isEnableEmoji() && videoDetailsBean.isHasRed()) {//都可用
                redView.setVisibility(View.VISIBLE);
                emojiView.setVisibility(View.VISIBLE);
                // With both icons shown, the emoji icon gets 8dp of left padding to keep it apart
                // from the red icon.
                emojiView.setPadding(ViewUtils.dpToPx(getContext(), 8), 0, 0, 0);

            } else if (videoDetailsBean.isEnableEmoji()) {//表情可用
                redView.setVisibility(View.GONE);
                emojiView.setVisibility(View.VISIBLE);
                // Padding goes back to 0 here because a recycled view may still carry the 8dp from
                // an earlier item that showed both icons.
                emojiView.setPadding(0, 0, 0, 0);
            } else if (videoDetailsBean.isHasRed()) {//红包可用
                redView.setVisibility(View.VISIBLE);
                // This branch leaves the emoji padding untouched; with the emoji hidden, that
                // padding has no visible effect.
                emojiView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On an exception false is returned, so the event is not intercepted and goes to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;
        try {
            ret = super.onInterceptTouchEvent(ev);
        } catch (Exception ex) {
        }
        return ret;
    }

    /**
     * On an exception the event is reported as unconsumed rather than propagating the error.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        try {

            ret = super.onTouchEvent(event);
        } catch (Exception ex) {
        }
        return ret;
    }

}

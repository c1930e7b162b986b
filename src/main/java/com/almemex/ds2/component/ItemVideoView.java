/*
 * A video card for two lists, a home feed and a column detail, told apart by the Source passed to
 * bind. onFinishInflate makes the cover height equal to half of the screen width after padding and
 * looks up the child views. bind fills the title, tags, counts, an optional brand row, the emoji
 * and red-packet badges, and the comment and coin visibility from one VideoDetailsBean. onClick
 * opens the video screen for a result; the request code and the analytics call depend on the
 * source, so bind must run before any click. The touch overrides swallow exceptions from the
 * default handling and report the event as not handled.
 */
package com.almemex.ds2.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.VideoDetailsBean;
import com.almemex.ds2.util.ActivityRouter;
import com.almemex.ds2.util.ViewUtils;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.views.CircleImageView;
import com.almemex.ds2.views.WebImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ItemVideoView extends LinearLayout implements View.OnClickListener {

    /**
     * Chooses the request code and the analytics call in onClick.
     */
    public enum Source {
        HOME, SPECIAL
    }

    /**
     * Request code for cards bound with Source.HOME; cards from any other source use 24.
     */
    public static final int REQUEST_CODE_HOME = 6789;
    private Source source;
    private VideoDetailsBean videoDetails;
    /**
     * Position from bind, sent in both kinds of click report.
     */
    private int position;
    private WebImageView banner;
    private TextView titleText, tagsText, playSumText, commentSumText, likeSumText, coinsText;
    private CircleImageView brandIcon;
    private TextView brandNameText;
    private LinearLayout brandLayout;

    private LinearLayout emojiOrRedLayout;
    private ImageView emojiIcon;
    private ImageView redIcon;

    public ItemVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        banner = (WebImageView) findViewById(R.id.banner);
        int w1 = getPaddingLeft() + getPaddingRight();
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Half of the width left after padding; a 1080px screen with 24px of total padding gives
        // 528px. It uses the full system display width, not the parent's width.
        int itemWidth = (screenWidth - w1) / 2;
        banner.getLayoutParams().height = itemWidth;
        setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title);
        tagsText = (TextView) findViewById(R.id.tags);
        playSumText = (TextView) findViewById(R.id.play_sum);
        commentSumText = (TextView) findViewById(R.id.comment_sum);
        likeSumText = (TextView) findViewById(R.id.like_sum);
        coinsText = (TextView) findViewById(R.id.coins);
        brandLayout = (LinearLayout) findViewById(R.id.ll_barnd);
        brandIcon = (CircleImageView) findViewById(R.id.img_brand_icon);
        brandNameText = (TextView) findViewById(R.id.txt_brand_name);
        emojiOrRedLayout = (LinearLayout) findViewById(R.id.ll_emoji_or_red);
        emojiIcon = (ImageView) findViewById(R.id.enableEmoji);
        redIcon = (ImageView) findViewById(R.id.enableRed);
    }

    public void bind(VideoDetailsBean videoBean, int position, Source source) {
        this.source = source;
        this.videoDetails = videoBean;
        this.position = position;
        // The view's tag becomes the video id, replacing any earlier tag.
        setTag(this.videoDetails.getVideoId());
        banner.load(this.videoDetails.getVideoCoverUrl(), R.drawable.banner_height);
        titleText.setText(this.videoDetails.getVideoTitle());
        tagsText.setText(getResources().getString(R.string.label_video_tags, videoBean.getClassifyName(), videoBean.getVideoDuration()));
        playSumText.setText(StringUtils.formatCount(this.videoDetails.getPlayTimes()));

        // The brand row shows only when there is a brand with its icon flag on; a null brand hides
        // it.
        if (this.videoDetails.getBrand() != null && this.videoDetails.getBrand().isIconShow()) {
            brandLayout.setVisibility(VISIBLE);
            ImageLoader.loadImage(this.videoDetails.getBrand().getBrandIconUrl(), brandIcon, R.drawable.head_icon2);
            brandNameText.setText(this.videoDetails.getBrand().getBrandName());
        } else {
            brandLayout.setVisibility(GONE);
        }

        // The badge row shows if either flag is set. With both flags, both icons show and the
        // emoji gets 8dp of left padding to separate them. With emoji only, the padding is
        // cleared. With red only, the emoji is hidden.
        if (videoBean.isEnableEmoji() || videoBean.isHasRed()) {
            emojiOrRedLayout.setVisibility(VISIBLE);
            if (videoBean.isEnableEmoji() && videoBean.isHasRed()) {
                redIcon.setVisibility(VISIBLE);
                emojiIcon.setVisibility(VISIBLE);
                emojiIcon.setPadding(ViewUtils.dpToPx(getContext(), 8), 0, 0, 0);
            } else if (videoBean.isEnableEmoji()) {
                redIcon.setVisibility(GONE);
                emojiIcon.setVisibility(VISIBLE);
                emojiIcon.setPadding(0, 0, 0, 0);
            } else if (videoBean.isHasRed()) {
                redIcon.setVisibility(VISIBLE);
                emojiIcon.setVisibility(GONE);
            }

        } else {
            emojiOrRedLayout.setVisibility(GONE);
        }

        // INVISIBLE rather than GONE keeps the space of the comment count when comments are
        // closed; the count text is set in both cases.
        if (this.videoDetails.isCommentOpen()) {
            commentSumText.setVisibility(VISIBLE);
        } else {
            commentSumText.setVisibility(INVISIBLE);
        }
        commentSumText.setText(StringUtils.formatCommentCount(this.videoDetails.getCommentCount()));

        // The selected state follows whether the user has approved the video.
        likeSumText.setSelected(this.videoDetails.isApprove());
        likeSumText.setText(StringUtils.formatCount(this.videoDetails.getApproveTimes()));

        // Coins show only when the show flag is exactly 1 and the count is positive. Flag 1 with 0
        // coins stays invisible but keeps its space.
        boolean showCoinStatus = videoDetails.getIsShowCoin() == 1 && videoDetails.getCoinNum() > 0;
        coinsText.setVisibility(showCoinStatus ? VISIBLE : INVISIBLE);
        coinsText.setText(StringUtils.formatCount(this.videoDetails.getCoinNum()));

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A click whose view id is the brand row's id is ignored; any other id opens the video.
        switch (v.getId()) {
            case R.id.ll_barnd:
                break;
            default:
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) getContext(), banner, "videoCover");

                Intent i = new Intent(getContext(), ActivityRouter.getInstance().getVideoActivityClass());
                i.putExtra("OPEN_VIDEO", videoDetails.getVideoId());

                // The context must be a FragmentActivity, which receives the result; HOME uses
                // REQUEST_CODE_HOME and every other source uses 24.
                ActivityCompat.startActivityForResult((FragmentActivity) getContext(), i, source == Source.HOME ? REQUEST_CODE_HOME : 24, options.toBundle());
                // check see if this is home or special detail
                if (source == Source.HOME) {
                    // The home list reports the position and video id under "tlvideoclick".
                    StatEvents.reportRawClick(new String[]{"tlvideoclick", String.valueOf(position), videoDetails.getVideoId()});
                } else if (source == Source.SPECIAL) {
                    // The column list sends a video info event; the coin field is "0" when the
                    // show flag is 0, otherwise the coin count as text, so flag 1 with 12 coins
                    // sends "12".
                    StatEvents.reportVideoInfoEvent("1", "3", videoDetails.getVideoId(), (videoDetails.getIsShowCoin() == 0 ? "0" : videoDetails.getCoinNum() + ""), position + "");
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Starts false, so if the superclass throws, the touch is not intercepted.
        boolean value = false;
        try {
            value = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {

        }
        return value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same pattern: an exception in the default handling makes the event count as not
        // consumed.
        boolean value = false;
        try {
            value = super.onTouchEvent(event);
        } catch (Exception e) {

        }
        return value;
    }
}

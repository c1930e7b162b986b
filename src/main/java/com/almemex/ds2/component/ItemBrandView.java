/*
 * Renders one brand row: logo, name, description, video and follower counts, last update time, and
 * a horizontal strip of at most five video cells. bind must run before any click, because onClick
 * reads the brand that bind stores. A tap on the more button or its parent reports a tlbrandtitle
 * click with the brand id and opens BrandDetailActivity with that id.
 */
package com.almemex.ds2.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.brand.BrandDetailActivity;
import com.almemex.ds2.bean.BrandDetailBean;
import com.almemex.ds2.bean.VideoDetailsBean;
import com.almemex.ds2.util.DateUtils;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ViewUtils;
import com.almemex.ds2.views.WebImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ItemBrandView extends LinearLayout implements View.OnClickListener
{
    /**
     * Cap on video cells per row; any further videos in the brand's list are not shown.
     */
    private final int maxVideoCount = 5;
    private WebImageView logoView;
    private TextView subtitleView;
    private TextView nameView;
    private TextView summaryView;
    private TextView videoCountView;
    private TextView followCountView;
    private TextView updateTimeView;
    private LinearLayout videoBoxView;

    public ItemBrandView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate()
    {
        logoView = (WebImageView) findViewById(R.id.logo);
        // The more button and its parent container both get this same click handler.
        findViewById(R.id.more).setOnClickListener(this);
        ((View) findViewById(R.id.more).getParent()).setOnClickListener(this);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        nameView = (TextView) findViewById(R.id.name);
        summaryView = (TextView) findViewById(R.id.summary);
        videoBoxView = (LinearLayout) findViewById(R.id.videoBoxView);
        videoCountView = (TextView) findViewById(R.id.videoCount);
        followCountView = (TextView) findViewById(R.id.followCount);
        updateTimeView = (TextView) findViewById(R.id.updateTime);
        super.onFinishInflate();
    }

    /**
     * Rebinds a possibly recycled row, so every view is reset: text is set even when a count is
     * zero and its view is hidden, and the video strip is emptied before it is refilled. index is
     * stored on each cell under PARENT_INDEX, so every cell carries its row position.
     */
    public void bind(final BrandDetailBean brand, boolean isFirstSection, int index, boolean forceGoRight)
    {
        this.brand = brand;
        logoView.load(this.brand.getBrandIconUrl(), R.drawable.head_icon2, 999);
        subtitleView.setVisibility(isFirstSection ? View.VISIBLE : View.GONE);
        nameView.setText(this.brand.getBrandName());
        summaryView.setText(this.brand.getBrandDescription());

        // Update time, video count and follower count are shown only when greater than 0; their
        // text is filled in either way.
        updateTimeView.setVisibility(brand.videoUpdateTime > 0 ? View.VISIBLE : View.GONE);
        updateTimeView.setText(
                getResources().getString(R.string.label_brand_update_time, DateUtils.formatRelativeTime(brand.videoUpdateTime)));
        videoCountView.setText(getResources().getString(R.string.label_brand_video_sum,
                StringUtils.formatCount(brand.videoNum)));
        videoCountView.setVisibility(brand.videoNum>0 ? View.VISIBLE : View.GONE);
        followCountView.setVisibility(brand.attentionNum>0 ? View.VISIBLE : View.GONE);
        followCountView.setText(getResources().getString(R.string.label_brand_follow_sum,
                StringUtils.formatCount(brand.attentionNum)));

        videoBoxView.removeAllViews();
        // Example: 7 videos give 5 cells, 2 videos give 2, and an empty list gives none.
        int videoCount = Math.min(maxVideoCount, this.brand.getVideoList().size());
        for (int i = 0; i < videoCount; i++)
        {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ItemVideoCellView videoView = (ItemVideoCellView) View.inflate(getContext(),
                    R.layout.item_video_cell, null);
            videoView.bindVideo(this.brand.getVideoList().get(i));
            videoView.setTag(R.id.PARENT_INDEX, index);
            videoView.setStatistics("tlbrandclick");
            videoView.setBackgroundResource(R.drawable.item_color_background);
            // Every cell gets a 16dp left margin, and the last one also gets 16dp on the right so
            // the strip ends with spacing; with a single video, that one cell has both.
            if (i == videoCount - 1)
                param.setMargins(ViewUtils.dpToPx(getContext(), 16), 0,
                        ViewUtils.dpToPx(getContext(), 16), 0);
            else
                param.setMargins(ViewUtils.dpToPx(getContext(), 16), 0, 0, 0);
            videoBoxView.addView(videoView, param);
        }
        // Unless the caller asks to keep the position, the scroll resets to the start, so a
        // recycled row does not keep the previous brand's offset. The strip's parent must be a
        // HorizontalScrollView, or the cast fails.
        if (!forceGoRight)
        {
            ((HorizontalScrollView) videoBoxView.getParent()).scrollTo(0, 0);
        }
    }

    private BrandDetailBean brand;

    /**
     * Whichever of the two registered views was tapped, the same brand id is reported and passed
     * under the extra key BrandDetail.
     */
    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        StatEvents.reportRawClick(new String[]{"tlbrandtitle", brand.getBrandId()});
        Intent intent = new Intent(getContext(), BrandDetailActivity.class);
        intent.putExtra("BrandDetail", brand.getBrandId());
        getContext().startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}

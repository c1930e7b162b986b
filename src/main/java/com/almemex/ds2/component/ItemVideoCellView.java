/*
 * A small video tile for horizontal strips, which opens the video screen with a shared-element
 * transition on its cover when tapped. bindVideo fills the cover, title, play count and tag line
 * from a VideoDetailsBean, using views looked up in onFinishInflate, so inflation must come first.
 * The owning view configures the tile through setTextColors, setCellSelected, setStatistics and a
 * PARENT_INDEX tag. onClick combines the statistics label, that tag and the tile's position among
 * its siblings into the click report.
 */
package com.almemex.ds2.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.VideoDetailsBean;
import com.almemex.ds2.util.ActivityRouter;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.views.WebImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ItemVideoCellView extends LinearLayout implements View.OnClickListener {

    private VideoDetailsBean videoDetails;

    private WebImageView banner;
    private TextView titleText, tagsText, playSumText;

    /**
     * Event label sent as the first report field; it stays null if setStatistics is never called.
     */
    private String statistics;

    public ItemVideoCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        banner = (WebImageView) findViewById(R.id.banner);
        titleText = (TextView) findViewById(R.id.title);
        playSumText = (TextView) findViewById(R.id.play_sum);
        tagsText = (TextView) findViewById(R.id.tags);
        setOnClickListener(this);
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }

    public void bindVideo(VideoDetailsBean videoBean) {
        this.videoDetails = videoBean;
        banner.load(this.videoDetails.getVideoCoverUrl(), R.drawable.xiaohuoche);
        titleText.setText(this.videoDetails.getVideoTitle());
        playSumText.setText(StringUtils.formatCount(this.videoDetails.getPlayTimes()));
        // The tag line is a formatted string resource filled with the category name and the
        // duration.
        tagsText.setText(getResources().getString(R.string.label_video_tags, videoBean.getClassifyName(), videoBean.getVideoDuration()));
    }

    /**
     * Takes color resource ids, not color values; the title gets the first, and the tags and play
     * count both get the second.
     */
    public void setTextColors(@ColorRes int titleColor, @ColorRes int subTextColor) {
        titleText.setTextColor(getResources().getColor(titleColor));
        tagsText.setTextColor(getResources().getColor(subTextColor));
        playSumText.setTextColor(getResources().getColor(subTextColor));
    }

    /**
     * Only the play-count text receives the selected state.
     */
    public void setCellSelected(boolean selected) {
        playSumText.setSelected(selected);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The context must be an Activity for this cast; the cover is the shared element, under
        // the "videoCover" transition name.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) getContext(), banner, "videoCover");

        // The target screen class comes from ActivityRouter, not from this view.
        Intent intent = new Intent(getContext(), ActivityRouter.getInstance().getVideoActivityClass());

        intent.putExtra("OPEN_VIDEO", videoDetails.getVideoId());
        ActivityCompat.startActivity((Activity) getContext(), intent, options.toBundle());

        // Fields in order: label, parent index from the tag, this tile's index in its parent, and
        // video id. The third tile under card 4 sends "4" and "2", and a missing tag becomes the
        // string "null" through String.valueOf.
        StatEvents.reportRawClick(new String[]{statistics, String.valueOf(getTag(R.id.PARENT_INDEX)), String.valueOf(((ViewGroup) getParent()).indexOfChild(ItemVideoCellView.this)), videoDetails.getVideoId()});
        NBSEventTraceEngine.onClickEventExit();
    }
}

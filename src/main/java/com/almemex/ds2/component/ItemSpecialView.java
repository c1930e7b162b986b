/*
 * Renders one column card: a name, an optional subtitle and a horizontal strip of at most five
 * video cells, and opens the column's detail screen on a tap. onFinishInflate looks up the child
 * views and routes clicks on the "more" view and its parent to this view. After inflation, bind
 * rebuilds the strip from a SpecialDetailBean and configures each ItemVideoCellView with its
 * video, colors, a parent index tag and a statistics label that the cell reports when tapped.
 * onClick reads the bean stored by the last bind.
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
import com.almemex.ds2.activity.special.SpecialDetailActivity;
import com.almemex.ds2.bean.SpecialDetailBean;
import com.almemex.ds2.bean.VideoDetailsBean;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ItemSpecialView extends LinearLayout implements View.OnClickListener {

    /**
     * Caps the strip, so a column with eight videos shows only its first five.
     */
    private final int maxVideos = 5;
    private LinearLayout videoBox;
    private TextView subtitleText;
    private TextView nameText;

    /**
     * Stored by bind; onClick reads its column id for the report and the detail screen.
     */
    private SpecialDetailBean specialDetail;

    public ItemSpecialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        findViewById(R.id.more).setOnClickListener(this);
        subtitleText = (TextView) findViewById(R.id.subtitle);
        nameText = (TextView) findViewById(R.id.name);
        videoBox = (LinearLayout) findViewById(R.id.videoBoxView);
        findViewById(R.id.more).setOnClickListener(this);
        ((View)findViewById(R.id.more).getParent()).setOnClickListener(this);
    }

    /**
     * parentIndex is stored as a tag on every cell so each cell's click report carries this card's
     * position; cached decides whether the strip keeps its scroll position.
     */
    public void bind(SpecialDetailBean specialDetail, boolean showSubtitle, int parentIndex, boolean cached) {
        this.specialDetail = specialDetail;

        subtitleText.setVisibility(showSubtitle ? VISIBLE : GONE);
        nameText.setText(this.specialDetail.getColumnName());

        // Drops the cells from an earlier bind so repeated binds don't add cells on top of old
        // ones.
        videoBox.removeAllViews();
        videoBox.setId(getId());

        // The smaller of the cap and the list size; an empty video list gives zero and leaves the
        // strip empty.
        final int videoCount = Math.min(maxVideos, this.specialDetail.getVideoList().size());
        for (int i = 0; i < videoCount; i++) {
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ItemVideoCellView videoCell = (ItemVideoCellView) View.inflate(getContext(), R.layout.item_video_cell, null);
            videoCell.bindVideo(this.specialDetail.getVideoList().get(i));
            videoCell.setTextColors(R.color.white, R.color.color_cccccc);
            videoCell.setTag(R.id.PARENT_INDEX, parentIndex);
            videoCell.setStatistics("tlcolumnclick");
            videoCell.setCellSelected(true);
            // Every cell gets a 16dp left margin, and only the last also gets 16dp on the right,
            // so the strip ends with the gap it starts with; with three videos, cells 0 and 1 get
            // left only and cell 2 gets both.
            if (i == videoCount - 1)
                params.setMargins(ViewUtils.dpToPx(getContext(), 16), 0, ViewUtils.dpToPx(getContext(), 16), 0);
            else
                params.setMargins(ViewUtils.dpToPx(getContext(), 16), 0, 0, 0);
            videoBox.addView(videoCell, params);
        }

        // A non-cached bind scrolls back to the left edge; this needs videoBox's parent to be a
        // HorizontalScrollView, or the cast fails.
        if (!cached) {
            ((HorizontalScrollView) videoBox.getParent()).scrollTo(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Reports the header click with the column id before navigating.
        StatEvents.reportRawClick(new String[]{"tlcolumntitle", specialDetail.getColumnId()});
        Intent intent = new Intent(getContext(), SpecialDetailActivity.class);
        // The detail screen receives only the column id, under the "SpecialDetail" extra.
        intent.putExtra("SpecialDetail", specialDetail.getColumnId());
        getContext().startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}

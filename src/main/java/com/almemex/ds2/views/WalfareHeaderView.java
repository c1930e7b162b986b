/*
 * Serves as the header of a pull-to-refresh control through IHeaderCallBack. The constructor
 * inflates the xlistview_header layout and keeps its hint text, arrow and progress bar. Each state
 * callback sets a hint string and toggles the arrow or the progress bar. Normal and ready turn the
 * arrow between 0 and 180 degrees over 500 ms, and refreshing swaps the arrow for the progress
 * bar. Move and refresh-time callbacks do nothing, and hide and show toggle the whole frame.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.almemex.ds2.R;

/**
 * A pull-to-refresh header that switches its hint text, arrow and
 * progress bar according to the refresh state.
 */
public class WalfareHeaderView extends FrameLayout implements IHeaderCallBack {

    private final ImageView headferArrow;
    private final TextView headerTextView;
    private final ProgressBar headerBar;
    private boolean isAnimate = true;
    private int mHeaderViewHeight;


    public WalfareHeaderView(Context context) {
        super(context);
        View contentView = View.inflate(context, R.layout.xlistview_header, null);
        headerTextView = (TextView) contentView.findViewById(R.id.xlistview_header_hint_textview);
        headferArrow = (ImageView) contentView.findViewById(R.id.xlistview_header_arrow);
        headerBar = (ProgressBar) contentView.findViewById(R.id.xlistview_header_progressbar);
        addView(contentView);
    }

    @Override
    public void onStateNormal() {
        headerTextView.setText(R.string.xlistview_header_hint_normal);
        headferArrow.setVisibility(VISIBLE);
        headerBar.setVisibility(GONE);
        // Any non-zero angle, including one partway through a turn, is animated back to 0. An
        // arrow already at 0 is left alone.
        if (headferArrow.getRotation() != 0) {
            headferArrow.animate().rotation(0).setDuration(500).start();
        }
    }

    @Override
    public void onStateReady() {
        headerTextView.setText(R.string.xlistview_header_hint_ready);
        headferArrow.setVisibility(VISIBLE);
        headerBar.setVisibility(GONE);
        // Only an arrow resting at exactly 0 degrees is turned to 180, so an arrow already turned
        // is not animated again.
        if (headferArrow.getRotation() == 0) {
            headferArrow.animate().rotation(180).setDuration(500).start();
        }
    }

    @Override
    public void onStateRefreshing() {
        headerTextView.setText(R.string.xlistview_header_hint_loading);
        headferArrow.setVisibility(GONE);
        headerBar.setVisibility(VISIBLE);
    }

    /**
     * The arrow becomes visible again with whatever rotation it last had. Only onStateNormal turns
     * it back to 0.
     */
    @Override
    public void onStateFinish() {
        headerTextView.setText(R.string.xlistview_header_hint_normal);
        headferArrow.setVisibility(VISIBLE);
        headerBar.setVisibility(GONE);
    }

    @Override
    public void onHeaderMove(double offset, int headerMovePosition, int deltaY) {

    }

    @Override
    public void setRefreshTime(long time) {

    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // Reports the measured height, which is 0 until the frame has been through a measure pass.
        return getMeasuredHeight();
    }
}

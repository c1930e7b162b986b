/*
 * Shows one followed item in a list: title, description, cover image, video and follower counts,
 * and relative update time. The public moreButton is tagged with the row index during bind, so a
 * click handler attached outside this class can tell which row was tapped. Touch handling wraps
 * the parent's logic and treats any exception as an event that was not handled.
 */
package com.almemex.ds2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.MyAttentionBean;
import com.almemex.ds2.util.DateUtils;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.views.WebImageView;

public class ItemMyattentionView extends LinearLayout
{

    public ImageView moreButton;
    private WebImageView logoView;
    private TextView brandNameView;
    private TextView summaryView;
    private TextView videoCountView;
    private TextView followCountView;
    private TextView updateTimeView;
    private View spaceLineView;

    public ItemMyattentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        logoView = (WebImageView) findViewById(R.id.logo);
        videoCountView = (TextView) findViewById(R.id.videoCount);
        followCountView = (TextView) findViewById(R.id.followCount);
        updateTimeView = (TextView) findViewById(R.id.updateTime);
        brandNameView = (TextView) findViewById(R.id.brandName);
        summaryView = (TextView) findViewById(R.id.summary);
        spaceLineView = findViewById(R.id.spaceLine);
        moreButton = (ImageView) findViewById(R.id.more);
    }

    /**
     * A null item returns early and leaves the previous content on screen, which matters when the
     * view is recycled.
     */
    public void bind(final MyAttentionBean.MyAttentionItem brand, int index)
    {
        if (brand==null)
            return;

        brandNameView.setText(brand.getTitle());
        // Update time, video count and follower count are hidden unless above 0, but their text is
        // still set on every bind.
        updateTimeView.setVisibility(brand.videoUpdateTime > 0 ? View.VISIBLE : View.GONE);
        updateTimeView.setText(
                getResources().getString(R.string.label_brand_update_time, DateUtils.formatRelativeTime(brand.videoUpdateTime)));
        videoCountView.setText(getResources().getString(R.string.label_brand_video_sum,
                StringUtils.formatCount(brand.getVideoCount())));
        followCountView.setText(getResources().getString(R.string.label_brand_follow_sum,
                StringUtils.formatCount(brand.attentionNum)));
        videoCountView.setVisibility(brand.getVideoCount()>0  ? View.VISIBLE : View.GONE);
        followCountView.setVisibility(brand.attentionNum>0  ? View.VISIBLE : View.GONE);
        summaryView.setText(brand.getDescription());
        logoView.load(brand.getCoverUrl(), R.drawable.head_icon2, 999);
        
        // The index becomes the button's tag, replacing whatever tag a previous bind left on it.
        moreButton.setTag(index);
        

    }

    /**
     * Any exception from the standard interception is swallowed and false returned, so the touch
     * is not intercepted and goes on to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        boolean ret = false;
        try
        {
            ret = super.onInterceptTouchEvent(ev);
        } catch (Exception ex)
        {
        }
        return ret;
    }

    /**
     * Returns false on an exception, reporting the event as not consumed; if that happens on a
     * down event, later events of the gesture may not reach this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean ret = false;
        try
        {

            ret = super.onTouchEvent(event);
        } catch (Exception ex)
        {
        }
        return ret;
    }

}

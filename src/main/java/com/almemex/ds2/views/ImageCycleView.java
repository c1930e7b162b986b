/*
 * Builds a ViewPager with a row of dot views at its bottom centre, fed by CyclePagerAdapter from
 * the imageUrls list. setImageResources replaces the list, rebuilds the dots and the adapter, and
 * restarts the timer. cycleTask runs on the Handler created with the view; it turns to the next
 * page and posts itself again. Each page change, from the timer or a swipe, repaints the dots and
 * notifies the listener. Dragging stops the timer, going idle restarts it, and detaching from the
 * window stops it.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Banner carousel: one page per image URL with a row of dots, turning to the next page every 4 s
 * (back to the first after the last) while cycling. The listener loads each image, is told which
 * banner is shown and which one is tapped.
 */
public class ImageCycleView extends FrameLayout {
    private static final long CYCLE_DELAY = 4000;

    private final ViewPager viewPager;
    private final LinearLayout dotsLayout;
    private final ArrayList<String> imageUrls = new ArrayList<String>();
    private ImageCycleViewListener listener;
    private final Handler handler = new Handler();
    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            // cycleTask posts itself again only while there are at least two images. (current + 1)
            // % size wraps to the first page: with 3 images, page 2 turns to page 0.
            if (imageUrls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUrls.size());
                handler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(6);
        addView(dotsLayout, dotsParams);
        // Fires for the timer's setCurrentItem calls as well as for swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
                if (listener != null) {
                    listener.selectStatics(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A finger on the banner holds the cycle; letting go starts it again.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    pushImageCycle();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Idle also follows the timer's own animated page turns. startImageCycle first
                    // removes the run that cycleTask already posted, so only one run stays
                    // pending.
                    startImageCycle();
                }
            }
        });
    }

    /** Shows these images from the first one and starts cycling. */
    public void setImageResources(ArrayList<String> imageUrlList, ImageCycleViewListener imageCycleViewListener) {
        pushImageCycle();
        listener = imageCycleViewListener;
        imageUrls.clear();
        // Copies the given entries, so later changes to imageUrlList do not reach the pager.
        imageUrls.addAll(imageUrlList);
        dotsLayout.removeAllViews();
        // A single banner shows no dots.
        for (int i = 0; imageUrls.size() > 1 && i < imageUrls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            dotsLayout.addView(dot, lp);
        }
        // A new adapter each time makes the pager drop its old pages and build them again from the
        // new list.
        viewPager.setAdapter(new CyclePagerAdapter());
        viewPager.setCurrentItem(0, false);
        showDot(0);
        // With an empty list no banner is reported.
        if (listener != null && imageUrls.size() > 0) {
            listener.selectStatics(0);
        }
        startImageCycle();
    }

    public void startImageCycle() {
        handler.removeCallbacks(cycleTask);
        // With one image or none there is nothing to turn to, so no run is posted.
        if (imageUrls.size() > 1) {
            handler.postDelayed(cycleTask, CYCLE_DELAY);
        }
    }

    /** Stops cycling (the current banner stays). */
    public void pushImageCycle() {
        handler.removeCallbacks(cycleTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending turn so the Handler stops posting turns for a view that is no longer
        // attached.
        pushImageCycle();
        super.onDetachedFromWindow();
    }

    private void showDot(int position) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            // Makes a new oval for every dot on each call: white for the shown page,
            // half-transparent white for the others. With no dots (a single banner) the loop does
            // nothing.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            dotsLayout.getChildAt(i).setBackgroundDrawable(d);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. For example, 3 dp at density 1.5 is 4.5, plus 0.5 gives
        // 5.0, so 5 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class CyclePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the ImageView itself, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The click reports the position this page was built for.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position, v);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The listener fills the page's image; with no listener the page stays empty.
            if (listener != null) {
                listener.displayImage(imageUrls.get(position), imageView, position);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager removes pages it no longer keeps. A page shown again is built anew, with a
            // new displayImage call.
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        /** The banner at this position is now shown. */
        void selectStatics(int position);

        /**
         * position is the tapped page's index in the URL list.
         */
        void onImageClick(int position, View imageView);

        /**
         * Called for each page the pager builds, with that page's URL. The page shows whatever
         * this puts into imageView.
         */
        void displayImage(String imageURL, ImageView imageView, int position);
    }
}

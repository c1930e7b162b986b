/*
 * Auto-rotating image carousel: a ViewPager shows one image per BannerItemBean, and a LinearLayout
 * holds one indicator dot per item. showBanners replaces the data, rebuilds the dots and resets to
 * page 0. A Handler runnable advances one page after four seconds, and each page change moves the
 * dot highlight, records the new index and, in the home style, reports an impression. Clicks open
 * the item through ActivityRouter. mDotRes picks the style: the default home style (height half
 * the screen width, bar dots) or the video style set by buildVideoBanner (one fifth of the width,
 * round dots).
 */
package com.almemex.ds2.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.BannerItemBean;
import com.almemex.ds2.util.ActivityRouter;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class BannerView extends RelativeLayout implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Dot container; the timer wraps to page 0 based on its child count, not on the list size.
     */
    LinearLayout mGroup;
    ViewPager mAdvPager = null;
    private BannerAdapter mAdvAdapter = new BannerAdapter();
    private ArrayList<BannerItemBean> mBannerList = new ArrayList<BannerItemBean>();
    /**
     * Index of the currently highlighted dot and page; only onPageSelected changes it.
     */
    int mImageIndex = 0;
    private Handler mHandler = new Handler();
    /**
     * Posted once per startLoop and never reposts itself; cycling continues because
     * onPageScrollStateChanged calls startLoop when a page settles. Example: with 3 dots at index
     * 2 the next index is 3, which equals the child count, so it wraps to 0.
     */
    private Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            int index = mImageIndex + 1;
            if (index == mGroup.getChildCount()) {
                index = 0;
            }
            mAdvPager.setCurrentItem(index);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Home-style height, half the screen width in pixels (540 on a 1080-wide screen);
     * onFinishInflate and every page built by the adapter read it.
     */
    private int mHeight = Resources.getSystem().getDisplayMetrics().widthPixels / 2;
    private int mDotRes = R.drawable.selector_banner_dot;

    /**
     * Must run after inflation, since it touches mAdvPager, and before showBanners, so that round
     * dots are built and pages use the smaller height (216 px on a 1080-wide screen).
     */
    public void buildVideoBanner() {
        mHeight = Resources.getSystem().getDisplayMetrics().widthPixels / 5;
        mAdvPager.getLayoutParams().height = mHeight;
        mDotRes = R.drawable.selector_banner_dot_round;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views are looked up here, so nothing that uses mAdvPager or mGroup may run before
        // inflation finishes.
        mAdvPager = (ViewPager) findViewById(R.id.viewPager);
        mAdvPager.getLayoutParams().height = mHeight;
        mAdvPager.addOnPageChangeListener(this);
        mGroup = (LinearLayout) findViewById(R.id.viewGroup);

        mAdvPager.setAdapter(mAdvAdapter);
    }


    public void hide() {
        findViewById(R.id.container).setVisibility(GONE);
    }

    public void show() {
        findViewById(R.id.container).setVisibility(VISIBLE);
    }

    public void showBanners(ArrayList<BannerItemBean> bannerLIst) {
        // Stops the timer so it cannot advance while the list and dots are replaced; showBanners
        // itself never restarts it.
        stopLoop();

        if (bannerLIst != null && !bannerLIst.isEmpty()) {
            mAdvPager.setVisibility(VISIBLE);
            mGroup.setVisibility(VISIBLE);
            setVisibility(VISIBLE);

            mGroup.removeAllViews();
            mBannerList.clear();

            mBannerList.addAll(bannerLIst);

            // Exactly one dot builder runs, because mDotRes only ever holds one of the two
            // drawables checked.
            if (isHomeBanner()) {
                buildHomeBannerDot();
            }
            if (mDotRes == R.drawable.selector_banner_dot_round) {
                buildVideoBannerDot();
            }

            // getItemPosition returns POSITION_NONE, so this makes the pager drop and recreate
            // every page instead of keeping old ones.
            mAdvAdapter.notifyDataSetChanged();
            mAdvPager.setCurrentItem(0);
        } else {
            // A null or empty list hides the pager, the dots and this view.
            mAdvPager.setVisibility(GONE);
            mGroup.setVisibility(GONE);
            setVisibility(GONE);
        }

    }

    /**
     * Home dots are 10x3 dp bars spaced 5 dp apart; the first is widened to 16 dp and selected,
     * and onPageSelected later moves that width to the current dot.
     */
    private void buildHomeBannerDot() {
        for (int i = 0; i < mBannerList.size(); i++) {
            View item = View.inflate(getContext(), R.layout.banner_dot, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(getContext(), 10), ViewUtils.dpToPx(getContext(), 3));
            if (i != 0) {
                layoutParams.setMargins(ViewUtils.dpToPx(getContext(), 5), 0, 0, 0);
            } else {
                layoutParams.width = ViewUtils.dpToPx(getContext(), 16);
                item.setSelected(true);
            }
            item.setLayoutParams(layoutParams);
            mGroup.addView(item);
        }
    }

    /**
     * Round dots take their size from the drawable and are spaced 6 dp apart, with the first one
     * selected; the cast needs the banner_dot root to be an ImageView.
     */
    private void buildVideoBannerDot() {
        for (int i = 0; i < mBannerList.size(); i++) {
            ImageView item = (ImageView) View.inflate(getContext(), R.layout.banner_dot, null);
            item.setImageResource(mDotRes);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(ViewUtils.dpToPx(getContext(), 6), 0, 0, 0);
            item.setLayoutParams(layoutParams);
            mGroup.addView(item);
            item.setSelected(i == 0 ? true : false);
        }
    }

    /**
     * true restarts the four-second countdown from now; false cancels it.
     */
    public void loop(boolean bool) {
        if (bool) {
            startLoop();
        } else {
            stopLoop();
        }
    }

    public void startLoop() {
        // Removing first keeps at most one advance pending, so repeated calls postpone the advance
        // rather than stack it.
        stopLoop();
        mHandler.postDelayed(mImageTimerTask, 4000);
    }

    public void stopLoop() {
        mHandler.removeCallbacks(mImageTimerTask);
    }

    private boolean isHomeBanner() {
        return mDotRes == R.drawable.selector_banner_dot ? true : false;
    }

    private boolean isVideoBanner() {
        return mDotRes == R.drawable.selector_banner_dot_round ? true : false;
    }

    /**
     * Builds each page fresh from mBannerList by position; the page view itself is the key object,
     * which isViewFromObject checks by identity.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mBannerList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 创建View
            WebImageView imageView = new WebImageView(container.getContext());
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeight));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            try {
                BannerItemBean item = mBannerList.get(position);
                // The position becomes the view id and the bean the tag; onClick reads the tag to
                // find which item was tapped.
                imageView.setId(position);
                imageView.setTag(item);
                imageView.setOnClickListener(BannerView.this);
                // banner_height is the placeholder while the image loads and the fallback when
                // fetching or loading the item throws.
                imageView.load(item.getImage(), R.drawable.banner_height);
            } catch (Exception e) {
                e.printStackTrace();
                imageView.setImageResource(R.drawable.banner_height);
            }
            // 将View加入容器
            container.addView(imageView, LayoutParams.MATCH_PARENT, mHeight);
            return imageView;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            View view = (View) object;
            container.removeView(view);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // 0 is ViewPager.SCROLL_STATE_IDLE. Each time scrolling settles, after a swipe or a timed
        // advance, the next advance is scheduled, which keeps the carousel cycling.
        if (arg0 == 0) {
            startLoop();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        NBSEventTraceEngine.onPageSelectedEnter(index, this);
        try {
            if (isHomeBanner()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mGroup.getChildAt(mImageIndex).getLayoutParams();
                layoutParams.width = ViewUtils.dpToPx(getContext(), 10);
                mGroup.getChildAt(mImageIndex).setLayoutParams(layoutParams);
            }

            mGroup.getChildAt(mImageIndex).setSelected(false);

            if (isHomeBanner()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mGroup.getChildAt(index).getLayoutParams();
                layoutParams.width = ViewUtils.dpToPx(getContext(), 16);
                mGroup.getChildAt(index).setLayoutParams(layoutParams);
            }
            mGroup.getChildAt(index).setSelected(true);
            // Updated only after both dots are restyled, because the old index is needed to find
            // the previous dot.
            mImageIndex = index;

            if (isHomeBanner()) {
                // The impression sends the item's show monitor plus a raw event with position,
                // type and id.
                StatEvents.sendMzMonitor(mBannerList.get(index).getShowMonitor(), getContext());
                StatEvents.reportRawClick(new String[]{"homeslideshowimp",
                        String.valueOf(mImageIndex), mBannerList.get(index).getObjType(), mBannerList.get(index).getId()});
            }

        } catch (Exception e) {
            Logger.debug("BannerView", "onPageSelected exception:" + e.toString());
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The tag is the bean set in instantiateItem; only page views register this listener.
        BannerItemBean item = (BannerItemBean) v.getTag();
        String monitor = item.getClickMonitor();
        ActivityRouter.getInstance().open(getContext(), item);

        if (isHomeBanner()) {
            StatEvents.sendMzMonitor(monitor, getContext());

            StatEvents.reportRawClick(new String[]{"homeslideshow",
                    String.valueOf(mImageIndex), item.getObjType(), item.getId()});
        } else if (isVideoBanner()) {
            try {
                if (Integer.parseInt(item.getObjType()) == 1) {
                    ((Activity) getContext()).finish();
                }
            } catch (Exception e) {
                Logger.debug("isVideoBanner", "Exception:" + e.toString());
            }

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A press stops auto-advance; lifting or cancelling restarts the four-second countdown.
        if (ev.getAction() == ev.ACTION_DOWN) {
            stopLoop();
        } else if (ev.getAction() == ev.ACTION_UP || ev.getAction() == ev.ACTION_CANCEL) {
            startLoop();
        }
        return super.onTouchEvent(ev);
    }
}

/*
 * Shows page titles as a horizontal row of TextViews and draws two rounded bars, one above and one
 * below the text of the current tab, sliding with page position. onSizeChanged sizes and centres
 * the bars. setTabItemTitles builds one tab per title and sets the tab count. updateScroll and
 * setCurrentPosition move the bars by changing translationX, which dispatchDraw reads on every
 * frame. Tabs must exist before setViewPager or setCurrentPosition, because highlighting looks
 * them up by child index.
 */
package com.almemex.ds2.views.vpindicator.animateindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.util.ViewUtils;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.views.LazyViewPager;

import java.util.List;

public class LazyViewPagerIndicator2 extends LinearLayout {

    public LazyViewPager viewPager;
    private static final int DEFAULT_VISIBLE_TABS = 4;
    private static final String LOG_TAG = "indicator.debug";

    private Paint paint;

    private int underlineHeight = 3;

    /**
     * Computed during construction from the full screen width, e.g. 1080 / 3 = 360, times 2/3 =
     * 240 px.
     */
    private final int maxUnderlineWidth = (int) (getScreenWidth() / 3 * TAB_WIDTH_RATIO);
    private int visibleTabCount = DEFAULT_VISIBLE_TABS;

    private int underlineOffsetX;
    private int underlineWidth;
    private float translationX;

    private Context context;
    private static final float TAB_WIDTH_RATIO = 2f / 3;

    /**
     * Static, so the constructor's reassignment applies to every instance.
     */
    private static int NORMAL_TEXT_COLOR = 0x77ffffff;
    private static int SELECTED_TEXT_COLOR = 0xffffffff;

    private Path upperPath;
    private Path lowerPath;

    private List<String> titles;

    LazyViewPager.OnPageChangeListener pageChangeListener;

    public LazyViewPagerIndicator2(Context context) {
        this(context, null);
    }

    public LazyViewPagerIndicator2(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ViewPagerIndicator2);
        // Reads index 0 of the styleable; negative values fall back to 4.
        visibleTabCount = a.getInt(0, DEFAULT_VISIBLE_TABS);
        if (visibleTabCount < 0) {
            visibleTabCount = DEFAULT_VISIBLE_TABS;
        }
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#333333"));
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(new CornerPathEffect(3));
        NORMAL_TEXT_COLOR = Color.parseColor("#999999");
        SELECTED_TEXT_COLOR = Color.parseColor("#333333");

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        buildPaths();
        canvas.save();

        // Moves the origin to one pixel below the bottom edge, at the bar's x position; the paths
        // use negative y, so they extend upward from there.
        canvas.translate(underlineOffsetX + translationX, getHeight() + 1);

        canvas.drawPath(lowerPath, paint);
        canvas.drawPath(upperPath, paint);
        canvas.restore();
        // Children are drawn after the bars, so tab text paints over them.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division first: w 1080 with 4 tabs gives 270 * 2/3 = 180, then capped by
        // maxUnderlineWidth (240), giving 180.
        underlineWidth = (int) (w / visibleTabCount * TAB_WIDTH_RATIO);


        if (visibleTabCount < DEFAULT_VISIBLE_TABS) {
            underlineWidth = Math.min(maxUnderlineWidth, underlineWidth / 2);
        } else {
            underlineWidth = Math.min(maxUnderlineWidth, underlineWidth);
        }
        // Centres the bar inside the first tab: 1080 / 4 / 2 - 180 / 2 = 45.
        underlineOffsetX = getWidth() / visibleTabCount / 2 - underlineWidth / 2;

    }

    public void setVisibleTabCount(int count) {

        // Only stores the count; bar size and offset are recomputed on the next size change or
        // title update.
        visibleTabCount = count;
    }

    /**
     * 初始化标题,并设置点击事件
     */
    public void setTabItemTitles(List<String> datas) {

        // A null or empty list keeps the current tabs but still triggers a redraw.
        if (datas != null && datas.size() > 0) {
            this.removeAllViews();
            this.titles = datas;
            if (datas.size() < visibleTabCount) {
                visibleTabCount = datas.size();
                underlineOffsetX = getWidth() / visibleTabCount / 2 - underlineWidth / 2;

            }
            // The tab count always becomes the title count, e.g. 3 titles on a 1080 px screen give
            // tabs 360 px wide.
            visibleTabCount = datas.size();
            underlineOffsetX = getWidth() / visibleTabCount / 2 - underlineWidth / 2;
            for (String title : titles) {
                addView(createTabView(title));
            }
            // Runs after the views are added because it binds a listener to each current child.
            setTabClickListeners();
        }
        invalidate();
    }

    public void setOnPageChangeListener(LazyViewPager.OnPageChangeListener pageListener) {

        this.pageChangeListener = pageListener;
    }

    public interface PageListener {

        void onPageScrolled(int position, float positionOffset,
                            int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public void setViewPager(LazyViewPager pager, int initPosition) {

        viewPager = pager;
        viewPager.setOnPageChangeListener(new LazyIndicatorPageListener2(this));
        viewPager.setCurrentItem(initPosition);
        // The new listener is installed before the page is set; highlighting does nothing if the
        // tabs are not added yet.
        highlightTab(initPosition);
    }

    public void setCurrentPosition(int position) {

        resetTabColors();
        highlightTab(position);
        try {

            // Measures with an unspecified width, then sets the offset as width per tab times
            // index: 1080 / 4 * 2 = 540. Any exception is logged and leaves translationX
            // unchanged.
            int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measure(widthSpec, 0);
            translationX = getMeasuredWidth() / visibleTabCount * position;
            Logger.debug(LOG_TAG, "mTranslationX" + translationX + "position:" + position);
        } catch (Exception e) {

            Logger.debug(LOG_TAG, "setCurrentPosition exception:" + e.toString());
        }
    }

    protected void highlightTab(int position) {

        // An index outside the children gives null, which fails the instanceof check, so nothing
        // changes.
        View tabView = getChildAt(position);
        if (tabView instanceof TextView) {
            ((TextView) tabView).setTextColor(SELECTED_TEXT_COLOR);
        }
    }

    final void resetTabColors() {

        for (int i = 0; i < getChildCount(); i++) {
            View tabView = getChildAt(i);
            if (tabView instanceof TextView) {
                ((TextView) tabView).setTextColor(NORMAL_TEXT_COLOR);
            }
        }
    }

    public void setTabClickListeners() {

        int tabCount = getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View tabView = getChildAt(i);
            final int curIdx = i;
            // Each listener keeps its own tab index.
            tabView.setOnClickListener(new LazyTabClickListener2(this, curIdx));
        }
    }

    /**
     * Creates the text view used for one tab title.
     *
     * @param title
     * @return
     */
    private TextView createTabView(String title) {

        TextView tv = new TextView(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Tab width comes from the screen width, not from this view's width.
        params.width = (getScreenWidth() / visibleTabCount);


        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(NORMAL_TEXT_COLOR);
        tv.setText(title);

        // 14 sp matches the text height that buildPaths assumes.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setLayoutParams(params);
        return tv;
    }

    private void buildPaths() {

        upperPath = new Path();
        lowerPath = new Path();
        // Rebuilt on each draw so the bars follow the current height. With height 120, text 42 px
        // and 4 dp = 12 px: gap 39, ypos1 -27, ypos2 -88. After the translate, these sit at y 94
        // (below the text, which spans 39–81) and y 33 (above it).
        int txtheight = ViewUtils.spToPx(DS2Application.appContext, 14.0F);
        int myHeight = getHeight();
        Logger.debug(LOG_TAG,"txtheight:"+txtheight);
        Logger.debug(LOG_TAG,"myHeight:"+myHeight);
        int gap = (myHeight - txtheight) / 2;
        int ypos1 = -(gap - ViewUtils.dpToPx(context,4.0F));
        int ypos2 = -(gap + txtheight + ViewUtils.dpToPx(context,4.0F))+5;

        // Each path is an underlineWidth by underlineHeight rectangle rising from its y position.
        // The paint's CornerPathEffect rounds its corners.
        upperPath.moveTo(0, ypos1);
        upperPath.lineTo(underlineWidth, ypos1);
        upperPath.lineTo(underlineWidth, ypos1 - underlineHeight);
        upperPath.lineTo(0, ypos1 - underlineHeight);
        upperPath.close();

        lowerPath.moveTo(0, ypos2);
        lowerPath.lineTo(underlineWidth, ypos2);
        lowerPath.lineTo(underlineWidth, ypos2 - underlineHeight);
        lowerPath.lineTo(0, ypos2 - underlineHeight);
        lowerPath.close();
    }

    public void updateScroll(int position, float positionOffset) {

        // Fractional position sets the slide: 1080 / 4 * (1 + 0.5) = 405.
        translationX = (getWidth() / visibleTabCount) * (position + positionOffset);

        int screenWidth=getScreenWidth();

        final int tabWidth = screenWidth / visibleTabCount;
        // Scrolls the strip only when there are more tabs than are visible and the page is near
        // the last visible slot. With 4 visible, tab 270 px, position 3 and offset 0.5: 135 + (3 -
        // 2) * 270 = 405.
        if (positionOffset > 0f && position >= (visibleTabCount - 2)
                && getChildCount() > visibleTabCount) {

            if (visibleTabCount != 1) {

                this.scrollTo((int) (tabWidth * positionOffset) + (position - (visibleTabCount - 2)) * tabWidth, 0);

            } else {
                // 处理visibleTabCount为1的情况
                this.scrollTo((int) (tabWidth * positionOffset) + position
                        * tabWidth, 0);
            }
        }

        // Redraws so dispatchDraw picks up the new translationX.
        invalidate();
    }



    @Override
    protected void onFinishInflate() {

        Log.e("TAG", "onFinishInflate");
        super.onFinishInflate();

        int cCount = this.getChildCount();

        // Children declared in XML are resized; with none there is nothing to fix.
        if (cCount == 0)
            return;

        for (int i = 0; i < cCount; i++) {
            View view = this.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            // Weight is cleared so the fixed screen-based width takes effect.
            lp.weight = 0;
            lp.width = (getScreenWidth()/ visibleTabCount);

            view.setLayoutParams(lp);
        }

        setTabClickListeners();
    }

    /**
     * Returns the default display's full width in pixels, independent of this view's layout.
     */
    public int getScreenWidth() {

        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;

    }


}

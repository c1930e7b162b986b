/*
 * Draws a row of text tabs for a ViewPager, with two equal bars that slide together, one below and
 * one above the centered tab text. setTabItemTitles builds one TextView per title and attaches a
 * TabClickListener2 to each. bindViewPager installs IndicatorPageListener2, so page scrolls reach
 * updateScrollOffset, which shifts the bars and scrolls the tab row, and page selections recolor
 * the tabs. onSizeChanged sizes the bars and rebuilds their paths. dispatchDraw paints the bars
 * beneath the tab text.
 */
package com.almemex.ds2.views.vpindicator.animateindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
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

import java.util.List;

public class ViewPagerIndicator2 extends LinearLayout {
    /**
     * indicator 的宽度
     */
    private int indicatorWidth;
    /**
     * 默认显示的 item 数
     */
    private static final int DEFAULT_VISIBLE_COUNT = 4;
    /**
     * 默认比例
     */
    private static final float INDICATOR_RATIO = 0.6666667F;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 字体颜色未选中
     */
    private static int textColorNormal = 0x77FFFFFF;
    /**
     * 字体颜色选中
     */
    private static int textColorSelected = 0xFFFFFFFF;

    private List<String> tabTitles;
    /**
     * This is the left inset that centers a bar in the first tab slot. scrollOffset is added to it
     * at draw time.
     */
    private int indicatorOffsetX;
    /**
     * 指示器的移动offset
     */
    private float scrollOffset;
    /**
     * 指示器的高度 单位 px
     */
    private int indicatorHeight = 3;
    /**
     * 每个 Indicator 占屏幕的最大宽度
     */
    private final int maxIndicatorWidth = (int) ((getScreenWidth() / 3) * INDICATOR_RATIO);
    /**
     * 默认显示的 item 的数目
     */
    private int visibleTabCount = DEFAULT_VISIBLE_COUNT;
    /**
     * 指示器的path
     */
    private Path primaryPath;
    private Path secondaryPath;

    public ViewPagerIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicators);
        // Index 0 of the styleable array holds the visible tab count. A negative value falls back
        // to 4.
        visibleTabCount = array.getInt(0, DEFAULT_VISIBLE_COUNT);
        if (visibleTabCount < 0) {
            visibleTabCount = DEFAULT_VISIBLE_COUNT;
        }
        array.recycle();

        //初始化画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#333333"));
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(new CornerPathEffect(3));
        // The two text colors are static, so these values apply to every instance of the view.
        textColorNormal = Color.parseColor("#999999");
        textColorSelected = Color.parseColor("#333333");
    }

    public ViewPagerIndicator2(Context context) {
        this(context, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        //画笔平移到指定的indicator 位置
        canvas.translate(indicatorOffsetX + scrollOffset, getHeight() + 1);
        // The paths use negative y, measured upward from one pixel below the bottom edge. They are
        // drawn only once titles exist, and before super.dispatchDraw, so the tab text paints over
        // them.
        if (tabTitles != null) {
            canvas.drawPath(secondaryPath, paint);
            canvas.drawPath(primaryPath, paint);
        }
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //按每个tab宽度的比例计算指示器宽度
        indicatorWidth = (int) ((w / visibleTabCount) * INDICATOR_RATIO);
        // Example with w = 1080 and a 1080 px screen. Four visible tabs give 1080 / 4 * 0.6666667
        // = 180; three give 240, which is halved to 120. Both are capped by maxIndicatorWidth,
        // here 360 * 0.6666667 = 240. The inset for the 4-tab case is then 135 - 90 = 45.
        if (visibleTabCount < 4) {
            //如果数目小于4，计算比较麻烦，这里直接定
            indicatorWidth = Math.min(maxIndicatorWidth, indicatorWidth / 2);
        } else {
            //否则取计算好的，但不超过最大宽度
            indicatorWidth = Math.min(maxIndicatorWidth, indicatorWidth);
        }
        //计算path
        buildIndicatorPaths();
        //计算偏移量，从左向右布局的，所以默认为0，该点为最左端，现在想让该划块居中显示，故平移
        indicatorOffsetX = (getWidth() / visibleTabCount / 2) - (indicatorWidth / 2);
    }

    /**
     * 设置显示的tab的数目
     */
    public void setVisibleTabCount(int count) {
        this.visibleTabCount = count;
    }

    /**
     * 设置tab的标题
     */
    public void setTabItemTitles(List<String> titles) {
        // A null or empty list skips the rebuild and only invalidates. Otherwise visibleTabCount
        // ends up equal to the title count, so every title gets its own slot.
        if (titles != null && titles.size() > 0) {
            //保险起见,还是删除所有子view
            this.removeAllViews();
            //保存标题
            tabTitles = titles;
            //动态添加tab
            if (tabTitles.size() < visibleTabCount) {
                visibleTabCount = tabTitles.size();
                indicatorOffsetX = (getWidth() / visibleTabCount / 2) - (indicatorWidth / 2);
            }
            visibleTabCount = tabTitles.size();
            // Recompute bar width, paths and offset for the new count at the current size.
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
            // Tabs are created after the count is settled, because createTab reads tabTitles and
            // visibleTabCount to size each one.
            for (String title : tabTitles) {
                this.addView(createTab(title));
            }
            // Listeners are attached only after all tabs exist, each holding its child index.
            setTabClickListeners();
        }
        //更新UI
        invalidate();
    }

    /**
     * 页面切换事件的监听
     */
    IndicatorListener listener;

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setOnPageChangeListener(IndicatorListener listener) {
        this.listener = listener;
    }

    /**
     * 页面切换事件的回调
     */
    public interface IndicatorListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * This adapter comes from bindViewPager. TabClickListener2 reads its page count to ignore
     * clicks while it is empty.
     */
    FragmentStatePagerAdapter pageListener;

    /**
     * 绑定ViewPager
     */
    public void bindViewPager(ViewPager viewPager, int position, FragmentStatePagerAdapter listener) {
        // Any earlier page-change listener on the pager is replaced. highlightTab is called
        // directly because ViewPager does not report onPageSelected when it is already on the
        // requested item.
        this.viewPager = viewPager;
        this.pageListener = listener;
        viewPager.setOnPageChangeListener(new IndicatorPageListener2(this));
        viewPager.setCurrentItem(position);
        this.highlightTab(position);
    }

    protected void highlightTab(int position) {
        // A position with no child yields null, which fails the instanceof test, so an
        // out-of-range position changes nothing.
        View view = this.getChildAt(position);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(textColorSelected);
        }
    }

    /**
     * 重置文本颜色
     */
    final void resetTabColors() {
        // Children that are not TextViews are left untouched.
        for (int i = 0; i < this.getChildCount(); ++i) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(textColorNormal);
            }
        }

    }

    /**
     * 为每个tab设置点击事件
     */
    public void setTabClickListeners() {
        for (int i = 0; i < this.getChildCount(); ++i) {
            // Each listener holds this view and the child's index. A click switches the pager to
            // that index.
            this.getChildAt(i).setOnClickListener(new TabClickListener2(this, i));
        }
    }

    public ViewPager viewPager;


    /**
     * 添加tab
     */
    private TextView createTab(String title) {
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .MATCH_PARENT);
        //计算tab的宽度
        int size = tabTitles.size();
        if (size < visibleTabCount) {
            // The width comes from the full screen width, not this view's width; for example 1080
            // / 4 gives 270 px per tab.
            params.width = (getScreenWidth()) / (size);
        } else {
            params.width = (getScreenWidth()) / (visibleTabCount);
        }
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(textColorNormal);
        tv.setText(title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setLayoutParams(params);
        return tv;
    }

    /**
     * 创建path
     */
    private void buildIndicatorPaths() {
        primaryPath = new Path();
        secondaryPath = new Path();
        // textSize matches the 14sp tab text, which is centered between (h - textSize)/2 and (h +
        // textSize)/2. After the shift in dispatchDraw, each bar rises indicatorHeight px from its
        // base. Example: h = 120, textSize = 42, 4dp = 12 gives offset = 27, so the primary base
        // sits at 121 - 27 = 94, 13 px below the text bottom at 81. The secondary base sits at 121
        // - 88 = 33, 6 px above the text top at 39.
        int textSize = ViewUtils.spToPx(DS2Application.appContext, 14.0F);
        int offset = (getHeight() - textSize) / 2 - ViewUtils.dpToPx(getContext(), 4.0F);
        int offset1 = (getHeight() - textSize) / 2 + textSize + ViewUtils.dpToPx(getContext(), 4.0F);
        int originY1 = -(offset);
        int originY2 = -(offset1) + 5;
        primaryPath.moveTo(0.0F, originY1);
        primaryPath.lineTo(indicatorWidth, originY1);
        primaryPath.lineTo(indicatorWidth, originY1 + -indicatorHeight);
        primaryPath.lineTo(0.0F, originY1 + -indicatorHeight);
        primaryPath.close();
        secondaryPath.moveTo(0.0F, originY2);
        secondaryPath.lineTo(indicatorWidth, originY2);
        secondaryPath.lineTo(indicatorWidth, originY2 + -indicatorHeight);
        secondaryPath.lineTo(0.0F, originY2 + -indicatorHeight);
        secondaryPath.close();

    }

    /**
     * 根据滑动更新offset
     */
    public void updateScrollOffset(int position, float offset) {
        //算出滚动的距离
        scrollOffset = getWidth() / visibleTabCount * (position + offset);
        //tab数目超过可见数目时，滚动tab栏
        final int tabWidth = getScreenWidth() / visibleTabCount;
        // The row scrolls only while dragging (offset > 0), once position reaches the
        // second-to-last visible slot, and only when there are more tabs than slots. Example: 1080
        // px, 4 visible, position 3, offset 0.5 gives a bar shift of 270 * 3.5 = 945 and a row
        // scroll of 135 + (3 - 2) * 270 = 405.
        if (offset > 0f && position >= (visibleTabCount - 2) && this.getChildCount() > visibleTabCount) {
            // With one visible tab, visibleTabCount - 2 is -1, so the general formula would add an
            // extra tab width. This branch scrolls by position alone.
            if (visibleTabCount != 1) {
                this.scrollTo((int) (tabWidth * offset) + (position - (visibleTabCount - 2)) * tabWidth, 0);
            } else {
                // 为1时的滚动
                this.scrollTo(((int) (tabWidth * offset) + (position) * tabWidth), 0);
            }
        }
        //UI刷新
        this.invalidate();
    }

    @Override
    protected void onFinishInflate() {
        Log.e("TAG", "onFinishInflate");
        super.onFinishInflate();
        // Tabs declared in XML get a fixed width of screen width / visibleTabCount. Their weight
        // is cleared so the layout's weights cannot stretch them.
        int cCount = this.getChildCount();
        if (cCount == 0) {
            return;
        }

        for (int i = 0; i < cCount; i++) {
            View view = this.getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            layoutParams.weight = 0;
            layoutParams.width = getScreenWidth() / visibleTabCount;
            view.setLayoutParams(layoutParams);
        }
        //设置点击事件
        setTabClickListeners();
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        // This returns the default display's full width in pixels. maxIndicatorWidth calls it
        // during field initialization, which runs after the LinearLayout constructor has supplied
        // the context.
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}

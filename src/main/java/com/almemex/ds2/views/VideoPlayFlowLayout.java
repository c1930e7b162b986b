/*
 * Arranges label views in centered rows, with at most three views per row, and can collapse to one
 * row that ends in a "···" view. create inflates one text view per Label and prepares the "···"
 * view, then posts a runnable. onMeasure breaks the visible children into Line objects, capped by
 * mMaxLinesCount. onLayout centers each Line horizontally and stacks the lines vertically with
 * mVerticalSpacing between them. After the posted runnable finds that the first line holds fewer
 * views than there are labels and that the limit is one line, it hides the overflow views and
 * inserts the "···" view into the last slot of that line. Layout requests are routed through the
 * host Activity's UI thread, so the context must be an Activity.
 */
package com.almemex.ds2.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.Label;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayFlowLayout extends ViewGroup {
    /**
     * Spacing in pixels, applied both between views in a line and between lines.
     */
    public static final int DEFAULT_SPACING = 20;
    private static final int ALL_SHOW = -1;

    private int mHorizontalSpacing = DEFAULT_SPACING;
    private int mVerticalSpacing = DEFAULT_SPACING;

    /**
     * Set to false by the first onLayout that gets past its early return.
     */
    boolean mNeedLayout = true;
    private int mUsedWidth = 0;
    /**
     * Lines built by the most recent onMeasure; onLayout and the runnable read them.
     */
    final List<Line> mLines  = new ArrayList<>();
    //  保存新行
    private Line mLine = null;

    /**
     * Maximum number of lines onMeasure builds; children past the limit are not put into any Line.
     */
    int mMaxLinesCount = Integer.MAX_VALUE;
    private int showLineNum = -1;

    private Context context;
    private LayoutInflater inflater;

    public VideoPlayFlowLayout(Context context) {
        super(context);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public VideoPlayFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public VideoPlayFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void setHorizontalSpacing(int horizontalSpacing) {

        if (mHorizontalSpacing != horizontalSpacing){
            mHorizontalSpacing = horizontalSpacing;
            requestLayoutInner();
        }
    }

    public void setVerticalSpacing(int verticalSpacing) {

        if (mVerticalSpacing != verticalSpacing){
            mVerticalSpacing = verticalSpacing;
            requestLayoutInner();
        }
    }

    /**
     * The runnable is posted even when the limit is unchanged, so the "···" collapse or expand is
     * re-evaluated on every call.
     */
    public void setMaxLines(int maxLines) {
        if (mMaxLinesCount != maxLines) {
            mMaxLinesCount = maxLines;

            requestLayoutInner();
        }
        Handler handler = new Handler();
        handler.post(runnable);
    }

    /**
     * The context is cast to Activity, so this throws if the view was created with any other
     * context.
     */
    final void requestLayoutInner() {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * 根据开发者设定的宽高模式以及ViewGroup的宽高
     * 测量出所有的子View的宽高
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // 获取自身的实际宽高
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        // Padding is subtracted so that line breaking works on the content area only.
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // 宽高的模式
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // 清除所有已知行的数据
        restoreLine();
        // 测量所有的子View 并且为所有的子View安排位置，进行分行
        for (int i = 0, size = getChildCount(); i < size; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;

            //  测量View，EXACTLY 模式改为 AT_MOST
            child.measure(MeasureSpec.makeMeasureSpec(selfWidth,
                            widthSpecMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthSpecMode),
                    MeasureSpec.makeMeasureSpec(selfHeight,
                            heightSpecMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightSpecMode));
            // restoreLine already creates a Line, so this only matters if mLine is null at this
            // point.
            if (mLine == null)
                //  创建新行
                mLine = new Line();

            //  获取View当前使用的宽度
            int childWidth = child.getMeasuredWidth();
            // The width is added before any checks. The three-view branch below resets the total
            // via newLine and replays the child, so the width is not counted twice.
            mUsedWidth += childWidth;
            //  每行最多3个View，满了则另起一行并重新处理当前View
            if(mLine.getViewCount()==3){
                // Example: width 600 and spacing 20 with children of 100, 150 and 200. These fill
                // the line and leave mUsedWidth at 510. A fourth child of 100 raises it to 610,
                // finds three views, starts a new line, and the decrement replays that child on
                // the fresh line.
                if (!newLine())
                    break;
                --i;
                continue;
            }

            // mUsedWidth already includes the trailing spacing after each earlier view in the
            // line.
            if (mUsedWidth <= selfWidth) {
                //  则将View添加至当前行中
                mLine.addView(child);
                mUsedWidth += mHorizontalSpacing;

                // Once the width plus spacing reaches the limit, the line is closed right away,
                // before the next child arrives.
                if (mUsedWidth >= selfWidth) {
                    //  如果当前占用宽度已经达到最大宽度了则另起一行
                    if (!newLine()) {
                        //  行数已满
                        break;
                    }
                }
            } else {
                //	如果当前占用宽度已经超过最大宽度，则尝试如果当前行数没满

                if (mLine.getViewCount() == 0) {
                    //  当前行还没有其他元素则将这个View添加到这一行中当作一行，并newline
                    mLine.addView(child);
                    //  newLine
                    if (!newLine())
                        break;
                } else {
                    // The line already holds views, so it is closed and the child opens the next
                    // line. newLine has just reset mUsedWidth to 0, so the child's width plus
                    // spacing becomes the new total.
                    if (!newLine())
                        break;

                    mLine.addView(child);
                    mUsedWidth += (childWidth + mHorizontalSpacing);
                }
            }

        }
        //  假如当前行还没有存入总行数中则，并且当前行不为空。则将他添加的总行数中。
        if (mLine != null && mLine.getViewCount() > 0 && !mLines.contains(mLine))
            mLines.add(mLine);
        // 计算自身的高度以及每行的间距信息
        int actualWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the sum of line heights plus one vertical gap between each pair of lines plus
        // padding. Three lines of 40 with spacing 20 and no padding give 160. Width always takes
        // the full spec size.
        int actualHeight = 0;
        for (int i = 0, size = mLines.size(); i < size; ++i) {
            Line line = mLines.get(i);

            actualHeight += line.mHeight ;
        }
        //每行之间加上mVerticalSpacing
        actualHeight+=Math.max(mLines.size()-1, 0) * mVerticalSpacing;
        actualHeight+=getPaddingTop() + getPaddingBottom();
        //  根据计算出来的宽高以及测量模式设定ViewGroup的实际宽高
        setMeasuredDimension(actualWidth,
                resolveSize(actualHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // onLayout returns before positioning anything while mNeedLayout is still true and changed
        // is false. Only a call that gets past this check clears the flag and places the lines.
        if (mNeedLayout && !changed) {
            return;
        }
        mNeedLayout = false;

        int cl = getPaddingLeft();
        int ct = getPaddingTop();

        for (int i = 0, size = mLines.size(); i < size; ++i) {
            Line line = mLines.get(i);
            // Width 600 with views of 100 and 150 and spacing 20 gives a left offset of 165, plus
            // left padding. Spacing is not part of line.mWidth.
            int addLeft = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - line.mWidth
                    - mHorizontalSpacing * (line.getViewCount() - 1)) / 2;
            line.layoutView(addLeft, ct);
            // Each line's top moves down by that line's tallest child plus the vertical spacing.
            ct += line.mHeight + mVerticalSpacing;
        }
    }

    /**
     * 设置要显示的行号
     */
    public void showLine(int lineNum){
        showLineNum = lineNum-1;
        requestLayoutInner();
    }

    private Runnable runnable =new Runnable() {

        @Override
        public void run() {
            // The runnable does nothing when no lines are measured yet, or when the first line
            // holds more views than there are labels.
            if(mLines.size()==0||mLines.get(0).views.size()>data.size()){
                return;
            }
            // The "···" view is removed first so that it is re-added at most once per run.
            removeView(moreView);
            if(mMaxLinesCount ==1 && mLines.get(0).views.size()<data.size()){
                for (int i=mLines.get(0).views.size()-1;i<data.size();i++){
                    getChildAt(i).setVisibility(View.INVISIBLE);
                }
                addView(moreView,mLines.get(0).views.size()-1);
            }else{
                // In every other case all children are made visible again, which undoes an earlier
                // collapse.
                for (int i=0;i<getChildCount();i++){
                    getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
            requestLayoutInner();
        }
    };
    ArrayList<Label> data;
    public void create(ArrayList<Label> data1){
        // Rebuilding clears all children, including a "···" view left from an earlier collapse.
        removeAllViews();
        data = data1;
        for(Label label:data){
            final View subView = inflater.inflate(R.layout.flow_layout_text, null);
            TextView tv = (TextView)subView.findViewById(R.id.text);
            if (label != null && label.getLabelName() != null) {
                tv.setText(label.getLabelName());
            }
            addView(subView);
        }
        // The "···" view is only kept in a field here; the runnable decides whether to add it. It
        // gets whatever listener setMoreViewClick set before this call.
        moreView = inflater.inflate(R.layout.flow_layout_text, null);
        TextView tv = (TextView)moreView.findViewById(R.id.text);
        tv.setText("···");
        moreView.setId(R.id.flowLayoutTxt);
        moreView.setOnClickListener(listener);
        // The check is posted so that it runs on a later message loop pass instead of inside this
        // call.
        Handler handler = new Handler();
        handler.post(runnable);
    }
    private View.OnClickListener listener;
    public void setMoreViewClick(View.OnClickListener listener){
        this.listener = listener;
    }

    View moreView =null;

    private void restoreLine() {
        mLines.clear();
        mLine = new Line();
        mUsedWidth = 0;
    }

    /**
     * Commits the current line and opens a new one only while the line count is below
     * mMaxLinesCount. It returns false at the limit and leaves mLine pointing at the committed
     * line, which is why onMeasure only adds mLine again if mLines does not already contain it.
     */
    private boolean newLine() {
        mLines.add(mLine);
        if (mLines.size() < mMaxLinesCount) {
            mLine = new Line();
            mUsedWidth = 0;
            return true;
        }
        return false;
    }

    public int getLineCount() {
        return mLines.size();
    }

    /**
     * A row of views built during measuring. It tracks the summed widths without spacing and the
     * tallest child's height.
     */
    class Line {
        int mWidth = 0;
        int mHeight = 0;
        List<View> views = new ArrayList<>();
        public void addView(View view) {
            views.add(view);
            mWidth += view.getMeasuredWidth();// 不含横向间距，布局时另算
            int childHeight =view.getMeasuredHeight();
            mHeight = mHeight >= childHeight ? mHeight : childHeight;
        }

        public int getViewCount() {
            return views.size();
        }

        public void hideAllLine(){
            for (View view : views) {
                view.setVisibility(View.GONE);
            }
        }
        public void showAllLine(){
            for (View view : views) {
                view.setVisibility(View.VISIBLE);
            }
        }

        /**
         * cl is the already-centered left edge computed in onLayout; views are placed left to
         * right from it.
         */
        public void layoutView(int cl, int ct) {
            int count = getViewCount();
            int surplusWidth
                    =  getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - mWidth - mHorizontalSpacing * (count - 1);
            if (surplusWidth >= 0){
                int averageWidth = (int) (surplusWidth / count + .5);
                for (int i = 0; i < count; ++i) {
                    View child = views.get(i);
                    int width = child.getMeasuredWidth();
                    int height = child.getMeasuredHeight();
                    //修正高度差, 计算子view在行内逻辑中的垂直居中的顶点位置
                    int topOffset = (int) ((mHeight - height) / 2.0 + .5);

                    if (topOffset < 0){
                        topOffset = 0;
                    }

                    child.layout(cl, ct + topOffset, cl + width, ct + topOffset + height);

                    // The next view starts after this view's width plus the horizontal spacing.
                    cl += width + mHorizontalSpacing;
                }
            }else{
                // When the views and spacing are wider than the content area, only a line with one
                // view is positioned, flush at cl and at the line's top.
                if (count == 1){
                    View child = views.get(0);
                    child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                }
            }
        }
    }
}

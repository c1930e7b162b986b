/*
 * Turns a list of labels into inflated text items and arranges them as a wrapping row layout.
 * onMeasure rebuilds mLines on every pass: it fills the current Line until the next child would
 * pass the content width, then starts a new one, until mMaxLinesCount rows exist. onLayout then
 * places each Line below the previous one. A Runnable posted by create and setMaxLines reads the
 * measured first row; when only one row is allowed and it cannot hold every label, it hides the
 * overflow and inserts a "···" item in the last visible slot.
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

public class ThreeLabelFlowLayout extends ViewGroup {
    /**
     * Default gap in pixels, used between items in a row and between rows.
     */
    public static final int DEFAULT_SPACING = 20;
    ArrayList<Label> data;
    private View.OnClickListener listener;
    private int mHorizontalSpacing = DEFAULT_SPACING;
    private int mVerticalSpacing = DEFAULT_SPACING;
    /**
     * Stays true until onLayout is called with changed set; until then, layout passes without a
     * size change return early and leave children where they are.
     */
    boolean mNeedLayout = true;
    /**
     * Width used in the current row, including the horizontal spacing after each placed item; it
     * is reset whenever a new row starts.
     */
    private int mUsedWidth = 0;
    /**
     * Rows from the latest measure pass, in top-to-bottom order; restoreLine clears and rebuilds
     * them at the start of each onMeasure.
     */
    final List<Line> mLines = new ArrayList<Line>();
    /**
     * Row being filled during measuring; it is appended to mLines when it closes or at the end of
     * the pass.
     */
    private Line mLine = null;
    /**
     * Maximum number of rows; children that do not fit in this many rows end up in no row and
     * onLayout never positions them.
     */
    int mMaxLinesCount = Integer.MAX_VALUE;

    private static final int ALL_SHOW=-1;
    private int showLineNum=ALL_SHOW;
    private LayoutInflater inflater;
    private Context context;

    public ThreeLabelFlowLayout(Context context) {
        super(context);
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService
                 (Context.LAYOUT_INFLATER_SERVICE);
    }

    public ThreeLabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
    }

    public ThreeLabelFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setHorizontalSpacing(int px) {
        if (mHorizontalSpacing != px) {
            mHorizontalSpacing = px;
            requestLayoutInner();
        }
    }

    public void setVerticalSpacing(int px) {
        if (mVerticalSpacing != px) {
            mVerticalSpacing = px;
            requestLayoutInner();
        }
    }

    /**
     * The overflow Runnable is posted even when the count is unchanged, so calling this again
     * re-checks the "···" item against the current rows.
     */
    public void setMaxLines(int lines) {
        if (mMaxLinesCount != lines) {
            mMaxLinesCount = lines;
            requestLayoutInner();

        }
        new Handler().post(runnable);
    }

    /**
     * Sends requestLayout through runOnUiThread, so setters may be called off the UI thread;
     * because of the cast, this view must be created with an Activity context.
     */
    final void requestLayoutInner() {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        final int sizeModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int sizeModeHeight = MeasureSpec.getMode(heightMeasureSpec);

        restoreLine();

        final int cCnt = getChildCount();
        View cItem;
        for (int i = 0; i < cCnt; i++) {
            cItem = getChildAt(i);
            if (cItem.getVisibility() == GONE) {
                continue;
            }

            // let the flow's children layout as what it likes
            final int maxWidth = (sizeModeWidth == MeasureSpec.EXACTLY) ? MeasureSpec.AT_MOST
                    : sizeModeWidth;
            final int maxHeight = (sizeModeHeight == MeasureSpec.EXACTLY) ? MeasureSpec.AT_MOST
                    : sizeModeHeight;
            // An EXACTLY parent mode becomes AT_MOST for children, so each item is measured at its
            // wrap size, capped by the content area rather than stretched to fill it.
            final int childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, maxWidth);
            final int childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, maxHeight);
            cItem.measure(childWidthSpec, childHeightSpec);

            if (mLine == null) {
                mLine = new Line();
            }

            // Example with content width 300, spacing 20 and item widths 100, 100, 120: the first
            // item brings mUsedWidth to 100 and then 120, the second to 220 and then 240, and the
            // third would reach 360 > 300, so a new row starts with it and mUsedWidth becomes 140.
            final int cWidth = cItem.getMeasuredWidth();
            mUsedWidth += cWidth;
            if (mUsedWidth <= widthSize) {
                mLine.addView(cItem);
                mUsedWidth += mHorizontalSpacing;
                // When the spacing after this item fills the row, the row closes at once instead
                // of waiting for the next item to overflow.
                if (mUsedWidth >= widthSize) {
                    // exactly use up the space
                    if (!newLine()) {
                        // newLine returns false once mMaxLinesCount rows exist; stopping here
                        // leaves every remaining child in no row.
                        break;
                    }
                }

            } else {
                // An item wider than the whole content area that arrives at an empty row still
                // gets that row to itself, so it is not skipped for being too wide.
                if (mLine.getViewCount() == 0) {
                    // one child take up one line
                    mLine.addView(cItem);
                    if (!newLine()) {
                        break;
                    }

                } else {
                    // can't hold this, newLine and add to it
                    if (!newLine()) {
                        break;
                    }

                    // After newLine the new row is empty, so this item goes in first and
                    // mUsedWidth counts its width plus the spacing after it.
                    mLine.addView(cItem);
                    mUsedWidth += cWidth + mHorizontalSpacing;

                }
            }
        }
        // if last line.
        if (mLine != null && mLine.getViewCount() > 0 && !mLines.contains(mLine)) {
            // The contains check stops the row being added twice when the loop broke right after
            // newLine had already stored it at the line limit.
            mLines.add(mLine);
        }

        // Width always takes the full size from the parent spec, whatever its mode, while height
        // is the content height of the rows, resolved against the spec.
        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int lineCnt = mLines.size();
        int measuredHeight = 0;
        for (int i = 0; i < lineCnt; i++) {
            measuredHeight += mLines.get(i).mHeight;
        }
        // Spacing counts only between rows: rows 40 and 50 high with spacing 20 give 40 + 50 + 20
        // = 110 before padding.
        measuredHeight += Math.max(lineCnt - 1, 0) * mVerticalSpacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(measuredWidth, resolveSize(measuredHeight, heightMeasureSpec));

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (mNeedLayout && !changed) {
            return;
        }
        mNeedLayout = false;
        // lefts, tops: not consider margins and gravity stuffs, kiss.
        int lefts = getPaddingLeft();
        int tops = getPaddingTop();
        final int lCnt = mLines.size();
        Line line;
        for (int i = 0; i < lCnt; i++) {
            line = mLines.get(i);
            line.layoutView(lefts, tops);
            // The next row moves down by this row's height plus the vertical spacing, and each row
            // starts again at the left padding.
            tops += line.mHeight + mVerticalSpacing;
        }
    }

    public void showLine(int lineNum) {
        this.showLineNum = lineNum-1;
        requestLayoutInner();
    }

    /**
     * One item is inflated and appended per label, so calling create again adds a second set
     * rather than replacing the first; a null label or name keeps the inflated layout's own text.
     */
    public void create(ArrayList<Label> data) {
        this.data = data;
        for (Label label : data) {
            View v = inflater.inflate(R.layout.flow_layout_text,null);
            TextView textView=(TextView) v.findViewById(R.id.text);
            if(label!=null && label.getLabelName()!=null) {
                textView.setText(label.getLabelName());
            }
            this.addView(v);
        }
        // The "···" item is only built here; the posted Runnable adds it as a child, and it gets
        // whatever listener setMoreViewClick has stored.
        moreView=inflater.inflate(R.layout.flow_layout_text,null);
        ((TextView)moreView.findViewById(R.id.text)).setText("···");
        moreView.setId(R.id.flowLayoutTxt);
        moreView.setOnClickListener(listener);
        // Posted instead of run directly because the Runnable reads mLines, which only onMeasure
        // fills.
        new Handler().post(runnable);
    }

    View moreView=null;
    /**
     * Stores the listener and applies it at once if the "···" item already exists, so this works
     * whether it is called before or after create.
     */
    public void setMoreViewClick(OnClickListener listener) {
        this.listener=listener;
        if (moreView != null) {
            moreView.setOnClickListener(listener);
        }
    }

    /**
     * clears all lines and starts a new empty one
     */
    private void restoreLine() {
        mLines.clear();
        mLine = new Line();
        mUsedWidth = 0;
    }

    /**
     * Stores the current row and opens a new one only while the row count stays below
     * mMaxLinesCount; with a limit of 1, the first call returns false and mLine remains the stored
     * row.
     */
    private boolean newLine() {
        boolean res = true;
        mLines.add(mLine);
        if (mLines.size() < mMaxLinesCount) {
            mLine = new Line();
            mUsedWidth = 0;
        } else {
            res = false;
        }
        return res;
    }

    public int getLineCount(){
        return mLines.size();
    }


    /**
     * Row of items gathered during measuring; mWidth adds up the items' measured widths without
     * spacing, and mHeight keeps the tallest item's height.
     */
    class Line {
        int mWidth = 0;
        int mHeight = 0;
        List<View> views = new ArrayList<View>();

        public Line() {
        }


        public void addView(View view) {
            views.add(view);
            mWidth += view.getMeasuredWidth();
            final int ch = view.getMeasuredHeight();
            mHeight = mHeight >= ch ? mHeight : ch;
        }

        public int getViewCount() {
            return views.size();
        }

        public void hideAllLine() {
            for (View v : views){
                v.setVisibility(GONE);
            }
        }
        public void showAllLine() {
            for (View v : views){
                v.setVisibility(VISIBLE);
            }
        }


        /**
         * lays the views of the line out from left to right, centered
         * vertically within the line's height.
         *
         * @param l left
         * @param t top
         */
        public void layoutView(int l, int t) {
            final int cCnt = getViewCount();
            View view;
            // Free width left in the content area after the items and the gaps between them; a row
            // holding one oversized item makes it negative.
            final int terminalWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight()
                    - mWidth - mHorizontalSpacing * (cCnt - 1);

            if (terminalWidth >= 0) {
                int d = (int) (terminalWidth / (cCnt) + 0.5);
                int cL;
                int cT;
                int cW;
                int cH;
                int actualW;
                int raise;
                for (int i = 0; i < cCnt; i++) {
                    view = views.get(i);
                    cW = view.getMeasuredWidth();
                    cH = view.getMeasuredHeight();
                    actualW = cW ;
                    // Each item is centred vertically with rounding; for example, an item 31 high
                    // in a row 50 high is moved down (19 / 2.0 + 0.5) = 10 pixels.
                    raise = (int) ((mHeight - cH) / 2.0 + 0.5);
                    if (raise < 0) {
                        raise = 0;
                    }
                    cT = t + raise;
                    cL = l;
                    view.layout(cL, cT, cL + actualW, cT + cH);
                    l += mHorizontalSpacing + cW;
                }
            } else {
                // With negative free width, only a single-item row is placed, at its measured size
                // from the row's top-left corner, so it runs past the right padding.
                if (cCnt == 1) {
                    view = views.get(0);
                    view.layout(l, t, l + view.getMeasuredWidth(), t + view.getMeasuredHeight());
                }
            }
        }
    }
    /**
     * When nothing has been measured yet, or the first row holds more items than there are labels,
     * it returns without changes.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if(mLines.size()==0)
                return;
            if(mLines.get(0).views.size()>data.size())
                return;

            // Removing the "···" item first means a later run never adds it twice; removeView has
            // no effect when it is not a child.
            removeView(moreView);
            // Example: with one row allowed, 10 labels and 4 items in the first row, children 3 to
            // 9 become INVISIBLE and the "···" item is inserted at index 3, taking the slot of the
            // last item that fitted; INVISIBLE children are still measured, since onMeasure skips
            // only GONE ones.
            if(mMaxLinesCount==1 && mLines.get(0).views.size()<data.size()) {
                for (int i=mLines.get(0).views.size()-1;i<data.size();i++){
                    getChildAt(i).setVisibility(INVISIBLE);
                }
                addView(moreView,mLines.get(0).views.size()-1);
            }else{
                // Otherwise every child becomes visible again, including items hidden by an
                // earlier run.
                for(int i=0;i<getChildCount();i++)
                    getChildAt(i).setVisibility(VISIBLE);
            }
                requestLayoutInner();
        }
    };

}

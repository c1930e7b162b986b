/*
 * TextView that draws its own text one character at a time, without calling the TextView's own
 * onDraw. It wraps when the next character would overflow the width between the paddings and can
 * cap how many lines are drawn. onDraw lays out, draws and then sets the view height, so the line
 * count and height are known only after a draw pass. setMaxLinesForDrawable changes the cap and
 * requests a redraw.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ComposeTextView extends TextView {
    /**
     * Set once from the XML text size and colour; later changes to the TextView's size or colour
     * do not reach this paint.
     */
    private Paint paint1 = new Paint();//用来画text的
    /**
     * Integer.MAX_VALUE means no cap; any other value also switches the height rule in onDraw.
     */
    private int lineNum = Integer.MAX_VALUE;//行数
    private int currentLineNum = 0;
    private String text;
    private float textSize;
    private int textColor;
    private float paddingLeft;
    private float paddingRight;
    private float textShowWidth;

    @SuppressWarnings("deprecation")
	public ComposeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = getText().toString();
        textSize = getTextSize();
        textColor = getTextColors().getDefaultColor();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();

        paint1.setTextSize(textSize);
        paint1.setColor(textColor);
        paint1.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The usable width is recomputed on each draw from the measured width, so wrapping follows
        // the current layout.
        this.textShowWidth = this.getMeasuredWidth() - paddingLeft - paddingRight;
        this.text = getText().toString();
        if (text != null) {
            char[] charArr = text.toCharArray();
            float tempPx = 0;
            int lineNum = 0;
            for (int i = 0; i < charArr.length; i++) {
                float lengthCount = paint1.measureText(charArr, i, 1);
                if (charArr[i] == '\n') {
                    lineNum++;
                    tempPx = 0;
                } else {
                    // Wraps before drawing when the remaining width is less than this character's
                    // width. Example: width 300 with 290 used and a character 12 wide leaves 10 <
                    // 12, so it starts the next line at paddingLeft.
                    if (textShowWidth - tempPx < lengthCount) {
                        lineNum++;
                        tempPx = 0;
                    }
                    // Ends as the index of the last line reached, including the line that hit the
                    // cap; with a cap of 2 and more text it is 2, so getCurrentLineNum returns 3.
                    currentLineNum = lineNum;
                    if (lineNum < this.lineNum) {
                        //逐个字符绘制
                        canvas.drawText(charArr, i, 1, paddingLeft + tempPx, textSize * (lineNum + 1), paint1);
                        tempPx += lengthCount;
                    } else {
                        break;
                    }
                }
            }
            // Uncapped height is (lines)*textSize+10 px, e.g. 3 lines at 40 px gives 130; with any
            // cap the height is two lines, 90 px at 40 px, whatever the cap value.
            if (this.lineNum == Integer.MAX_VALUE) {//text内容全部显示
                setHeight((lineNum + 1) * ((int) textSize) + 10);
            } else {
                setHeight(((int) textSize) * 2 + 10);
            }
        }
    }

    public void setMaxLinesForDrawable(int num) {
        this.lineNum = num;
        invalidate();
    }

    public int getMaxLineForDrawable() {
        return this.lineNum;
    }

    public int getCurrentLineNum() {
        return currentLineNum + 1;//行数从0开始，需要加1
    }

    public void setCurrentLineNum(int currentLineNum) {
        this.currentLineNum = currentLineNum;
    }
}

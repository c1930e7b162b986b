/*
 * Draws a four-slot PIN entry over an EditText. onTextChanged copies the current text into pwd and
 * mInputLength and requests a redraw. onDraw then paints a black background, a gray circle outline
 * for each slot, and the typed characters centred in the first mInputLength slots. When the text
 * length is exactly four and a listener is set, the whole text goes to OnInputFinishListener. Text
 * size and circle radius scale with the screen width, which the constructor reads once.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class VoicePwdEditText extends EditText {
    private final int PWD_SPACING = 5;//密码与密码之间的边隔
    private final int PWD_LENGTH = 4;//密码个数
    private int mWidth, mHeight;//控件宽度和高度
    private int mInputLength;//输入的密码数目
    private Paint mPwdPaint;//密码画笔
    private Paint mRectPaint;//外框画笔
    private OnInputFinishListener mOnInputFinishListener;
    private String pwd="";
    private Context mContext;
    private int width;

    public VoicePwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the screen width in pixels, not the view width. For a 1080 px screen it gives a
        // text size of 54 here and a circle radius of 67 in onDraw.
        width = getResources().getDisplayMetrics().widthPixels;
        //密码文字
        mPwdPaint = new Paint();
        mPwdPaint.setColor(Color.WHITE);
        mPwdPaint.setStyle(Paint.Style.FILL);
        mPwdPaint.setAntiAlias(true);
        mPwdPaint.setTextSize(width / 20);
        //外框
        mRectPaint = new Paint();
        mRectPaint.setColor(Color.GRAY);
        mRectPaint.setStrokeWidth(2);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(0, 0, mWidth, mHeight, paint);
        //每个密码格的宽度
        int rectWidth = (mWidth - PWD_SPACING * (PWD_LENGTH - 1)) / PWD_LENGTH;
        //绘制密码外圈
        for (int i = 0; i < PWD_LENGTH; i++) {
            // The radius comes from the screen width (width / 16), not from rectWidth, so circle
            // size does not follow the view width.
            canvas.drawCircle(rectWidth / 2 + (rectWidth + PWD_SPACING) * i, mHeight / 2,
                    width / 16, mRectPaint);
        }
        //绘制密码
        for (int i = 0; i < mInputLength; i++) {
            float centerX = rectWidth / 2 + (rectWidth + PWD_SPACING) * i;
            float centerY = mHeight / 2;
            Rect bounds = new Rect();
            mPwdPaint.getTextBounds("0", 0, 1, bounds);
            // drawText positions by baseline, so half the height of a "0" glyph is added to the
            // vertical centre to centre the digit.
            float baseY = centerY + bounds.height() / 2;
            // The x position is moved left by half the measured character width, which centres
            // each character on its slot centre.
            canvas.drawText(pwd.substring(i, i+1),
                    centerX - mPwdPaint.measureText(pwd.substring(i, i+1)) / 2,
                    baseY, mPwdPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        // The length and text are updated before invalidate() so the next onDraw sees the new
        // values.
        mInputLength = text.toString().length();
        pwd=text.toString();
        invalidate();
        // This fires on every change that leaves exactly four characters, and only when a listener
        // has been set.
        if (mInputLength == PWD_LENGTH && null != mOnInputFinishListener) {
            mOnInputFinishListener.onInputFinish(text.toString());
        }
    }

    public void setOnInputFinishListener(VoicePwdEditText.OnInputFinishListener onInputFinishListener) {
        mOnInputFinishListener = onInputFinishListener;
    }

    public interface OnInputFinishListener {
        void onInputFinish(String password);
    }
}

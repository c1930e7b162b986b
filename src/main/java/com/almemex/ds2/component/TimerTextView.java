/*
 * A countdown label drawn over a circular progress ring. setTime sets the total, makes a
 * ProgressDrawable the background and writes the first text. startTimer posts the first tick to
 * TimerHandler, which decrements remainingTime every 20ms and calls the TimerListener at zero.
 * setTextResId must come before setTime because updateText formats that resource, and
 * setOnTimerListener must come before the end. Lifting a finger, or calling stopTimer, removes
 * pending ticks and stops the countdown.
 */
package com.almemex.ds2.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TimerTextView extends TextView {

    Handler tickHandler = new TimerHandler(this);
    private int strokeWidth;
    private Paint trackPaint, progressPaint, fillPaint;
    ProgressDrawable progressDrawable;
    /**
     * Milliseconds left; package-private so that TimerHandler can decrement it.
     */
    int remainingTime;
    private int totalTime;
    private int textResId;
    TimerListener listener;

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 2dp stroke rounded to whole pixels; density 3 gives 6.5, truncated to 6.
        strokeWidth = (int) (Resources.getSystem().getDisplayMetrics().density * 2 + 0.5);
        trackPaint = new Paint();
        trackPaint.setColor(Color.BLACK);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);
    }

    @Override
    public void setBackgroundColor(int color) {
        trackPaint.setColor(color);
        fillPaint.setColor(color);
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
    }

    public void setTextResId(int values) {
        textResId = values;
    }

    public void setTime(int time) {
        // Values under 1000 are taken as seconds: 5 becomes 5000ms, while 1500 stays 1500ms.
        if (time < 1000)
            time *= 1000;
        this.totalTime = time;
        remainingTime = time;
        progressDrawable = new ProgressDrawable();
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(progressDrawable);
        } else {
            setBackgroundDrawable(progressDrawable);
        }
        updateText();
    }

    final void updateText() {
        // The text changes only on whole seconds; counting down from 5000, it updates at 4000,
        // 3000 and so on.
        if (remainingTime % 1000 == 0) {
            int smallerTextSize = (int) (12 * getResources().getDisplayMetrics().scaledDensity + 0.5f);
            String str = getResources().getString(textResId, remainingTime / 1000);
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            // Text after the first line break is shown at 12sp; the resource string must contain a
            // newline, since the span start comes from indexOf.
            builder.setSpan(new AbsoluteSizeSpan(smallerTextSize), str.indexOf("\n"), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(builder);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting a finger drops pending ticks, so the countdown stops without calling the
        // listener.
        if (event.getAction() == MotionEvent.ACTION_UP) tickHandler.removeCallbacksAndMessages(null);
        return super.onTouchEvent(event);
    }

    public void startTimer() {
        // Each call starts another chain of ticks; two calls make the time run down twice as fast.
        tickHandler.sendEmptyMessageDelayed(0, 20);
    }

    public void stopTimer() {
        tickHandler.removeCallbacksAndMessages(null);
    }

    public void setOnTimerListener(TimerListener listener) {
        this.listener = listener;
    }

    public long getRemanentTime() {
        return remainingTime;
    }

    public interface TimerListener {
        void onTimeout();
    }

    public class ProgressDrawable extends Drawable {

        @Override
        public void draw(Canvas canvas) {
            // The ring radius is 90% of half the width, centered in the view.
            int smallRadius = (int) (getWidth() / 2 * 0.9);
            int midX, midY;
            midX = getWidth() / 2;
            midY = getHeight() / 2;
            RectF trackRect = new RectF(midX - smallRadius, midY - smallRadius, midX + smallRadius, midY + smallRadius);

            canvas.drawCircle(midX, midY, smallRadius, fillPaint);
            canvas.drawArc(trackRect, 0, 360, false, trackPaint);
            // The sweep grows clockwise from 12 o'clock with elapsed time, in integer math: a
            // total of 5000 with 1250 left gives 360*3750/5000 = 270 degrees.
            canvas.drawArc(trackRect, -90, 360 * (totalTime - remainingTime) / totalTime, false, progressPaint);

        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSPARENT;
        }
    }

}

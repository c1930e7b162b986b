/*
 * Runs a per-second countdown on a TextView. start posts a TextTimerTask one second later. Each
 * run lowers remainingSeconds, disables the view and shows the seconds, then posts itself again
 * until the count reaches 0 and it calls cancel. cancel and cancelForBoot both stop the ticks and
 * reset the count; only cancel restores the finished text and the finish background.
 */
package com.almemex.ds2.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextTimer {

    Context context;
    TextView textView;
    int remainingSeconds;
    private int totalSeconds;
    private String finishedText;
    /**
     * -1 means no background change; any other value is the drawable set by cancel.
     */
    private int defaultBackgroundRes = -1;
    private int originalWidth;
    int countingBackgroundRes = -1;

    /**
     * 是否使用带后缀的倒计时文案
     */
    boolean useLongSuffix;
    Handler handler = new Handler();
    Runnable tickTask = new TextTimerTask(this);

    public TextTimer(Context context, TextView textView, int totalSeconds, String finishedText, int finishResId, int resId, boolean useLongSuffix) {
        // A null view or context, or an empty finishedText, returns early and leaves every field
        // at its default.
        if (null == textView || null == context || TextUtils.isEmpty(finishedText)) {
            return;
        }

        this.context = context;
        this.textView = textView;
        this.totalSeconds = totalSeconds;
        remainingSeconds = this.totalSeconds;
        this.finishedText = finishedText;
        this.defaultBackgroundRes = finishResId;
        this.countingBackgroundRes = resId;
        // This is 0 if the view has not been laid out yet; cancel() restores this width only when it is non-zero.
        this.originalWidth = this.textView.getWidth();
        this.useLongSuffix = useLongSuffix;
    }

    public void start() {
        // Removing any pending tick first stops a second start from running two tick chains at
        // once.
        handler.removeCallbacks(tickTask);
        handler.postDelayed(tickTask, 1000);
    }

    public void cancel() {
        Logger.error("TextTimerUtil", "cancel");
        // Resetting here means the next start counts again from totalSeconds, for example 60, and
        // not from where it stopped.
        remainingSeconds = totalSeconds;
        handler.removeCallbacks(tickTask);
        textView.setEnabled(true);

        if (defaultBackgroundRes != -1) {
            textView.setBackgroundResource(defaultBackgroundRes);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            if (originalWidth > 0) {
                layoutParams.width = originalWidth;
            }
            // Height keeps the current size. Width goes back only if a non-zero original width was
            // captured, otherwise the square width set during counting stays.
            layoutParams.height = textView.getHeight();
            textView.setLayoutParams(layoutParams);
            textView.setText(finishedText);
        } else {
            textView.setText(finishedText);
        }
    }

    /**
     * Stops the ticks and re-enables the view, but leaves the text and background as the last tick
     * set them.
     */
    public void cancelForBoot() {
        Logger.error("TextTimerUtil", "cancelForBoot");
        remainingSeconds = totalSeconds;
        handler.removeCallbacks(tickTask);
        textView.setEnabled(true);
    }

}

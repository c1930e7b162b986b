/*
 * View helpers for measuring and trimming text, converting sizes and units, detecting when a view
 * enters the screen, and showing one shared fade-in/fade-out hint. showFading, hideFading and
 * FadeOutRunnable share currentView and hideRunnable, so only one faded view is tracked at a time.
 */
package com.almemex.ds2.util;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almemex.ds2.R;

public class ViewUtils
{

    /**
     * Holds the pending fade-out task for currentView. It is replaced when a different view is
     * shown and cleared by hideFading.
     */
    private static Runnable hideRunnable = null;
    /**
     * Holds the last view shown by showFading. It is package-visible so FadeOutRunnable can reset
     * it to null.
     */
    static View currentView;

    public ViewUtils()
    {
    }

    /**
     * A fresh Paint copies only the text size, so the view's typeface is not applied. extra is
     * added to the measured width.
     */
    public static float measureTextWidth(TextView textView, float extra)
    {
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        return extra + paint.measureText((new StringBuilder()).append("").append((Object)textView.getText()).toString());
    }

    public static void setAspectRatio(View view, double ratio)
    {
        setAspectWidth(view, DeviceInfo.getScreenWidth(view.getContext()), ratio);
    }

    /**
     * Height is width divided by ratio, truncated, so width 1080 and ratio 1.5 give 720. The view
     * must already have layout params.
     */
    public static void setAspectWidth(View view, int width, double ratio)
    {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = (int)((double)width / ratio);
        view.setLayoutParams(params);
        Logger.error("params.width======", (new StringBuilder()).append(params.width).append("").toString());
        Logger.error("params.height======", (new StringBuilder()).append(params.height).append("").toString());
    }

    // divides by the display density
    public static int pxToDp(Context context, float value)
    {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds positive results to nearest. For example, density 3
        // and value 31 give 10.
        return (int)(value / metrics.density + 0.5F);
    }

    // multiplies by the display density
    public static int dpToPx(Context context, float value)
    {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, value 45 at density 2 gives 90.
        return (int)(metrics.density * value + 0.5F);
    }

    // multiplies by the font scale density
    public static int spToPx(Context context, float value)
    {
        // For example, 14 at scaledDensity 2.0 gives 28.
        return (int)(context.getResources().getDisplayMetrics().scaledDensity * value + 0.5F);
    }

    /**
     * Fades out a different previously shown view, cancels this view's pending hide, fades this
     * view in over 500 ms and schedules the fade-out 1500 ms later. Showing the same view again
     * reuses its runnable, so repeated calls push the fade-out back.
     */
    public static void showFading(View view)
    {
        if (view != currentView && currentView != null)
        {
            currentView.animate().alpha(0.0F).setDuration(500L).start();
        }
        if (hideRunnable != null)
        {
            view.removeCallbacks(hideRunnable);
        }
        if (hideRunnable == null || view != currentView)
        {
            hideRunnable = new FadeOutRunnable(view);
        }
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0F);
        view.animate().alpha(1.0F).setDuration(500L).start();
        view.postDelayed(hideRunnable, 1500L);
        currentView = view;
    }

    /**
     * Cancels the pending fade-out and forgets the tracked view without changing its visibility or
     * alpha. It acts only when both fields are set.
     */
    public static void hideFading()
    {
        try
        {
            if (currentView != null && hideRunnable != null)
            {
                currentView.removeCallbacks(hideRunnable);
                hideRunnable = null;
                currentView = null;
            }
        }
        catch (Exception exception)
        {
            return;
        }
        return;
    }

    /**
     * Uses the isinscreen tag to detect entry. It returns true once, when the view lies strictly
     * inside the screen vertically and the tag is absent or true, and sets the tag to false. A
     * view sticking out past the top or bottom sets the tag back to true, which rearms detection.
     * A view touching an edge returns false and keeps the tag.
     */
    public static boolean isViewInScreen(View view)
    {
        boolean entered = false;
        int location[] = new int[2];
        view.getLocationInWindow(location);
        if (location[1] <= 0 || location[1] + view.getHeight() >= DeviceInfo.getScreenHeight(view.getContext()) || view.getTag(R.id.isinscreen) != null && !((Boolean)view.getTag(R.id.isinscreen)).booleanValue())
        {
            if (location[1] >= 0 && location[1] + view.getHeight() <= DeviceInfo.getScreenHeight(view.getContext()))
            {
                entered = false;
            } else
            {
                view.setTag(R.id.isinscreen, Boolean.valueOf(true));
            }
        } else
        {
            view.setTag(R.id.isinscreen, Boolean.valueOf(false));
            entered = true;
        }
        return entered;
    }

    /**
     * Keeps the text up to two characters before the end of the second line and appends "...". For
     * example, a second line ending at 40 leaves the first 38 characters. Exceptions are
     * swallowed.
     */
    public static void limitTwoLines(TextView textView)
    {
        try
        {
            if (textView.getLineCount() > 2)
            {
                int end = textView.getLayout().getLineEnd(1);
                textView.setText((new StringBuilder()).append(textView.getText().subSequence(0, end - 2)).append("...").toString());
            }
        }
        catch (Exception exception) { }
    }

    /**
     * Missing params default to MATCH_PARENT by WRAP_CONTENT. A positive height is measured
     * EXACTLY. Otherwise the height spec is UNSPECIFIED.
     */
    public static void measureView(View view)
    {
        android.view.ViewGroup.LayoutParams params;
        int widthSpec;
        params = view.getLayoutParams();
        if (params == null)
        {
            params = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A zero parent spec is treated as unspecified, so a positive params.width becomes an
        // EXACTLY spec of that size.
        widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        if (params.height > 0)
        {
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY));
        } else
        {
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
    }

}

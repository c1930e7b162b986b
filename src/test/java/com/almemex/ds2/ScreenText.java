package com.almemex.ds2;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.almemex.ds2.util.ActivityRouter;

import static org.robolectric.Shadows.shadowOf;

/** What a user reads on a screen: the texts of the shown views, each in brackets, in view order. */
public final class ScreenText {
    private ScreenText() {
    }

    public static String of(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /** The texts of every row of a list, built by its adapter (also the rows not on screen). */
    public static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), text);
        }
        return text.toString();
    }

    /** Row position of a list as its adapter builds it, measured and laid out 1080 px wide. */
    public static View row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
    }

    /** The screen the activity started last: its simple class name ("player" for the one the router picks) and extras. */
    public static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String name = intent.getComponent().getClassName();
        return (name.equals(ActivityRouter.getInstance().getVideoActivityClass().getName()) ? "player"
                : name.substring(name.lastIndexOf('.') + 1)) + " " + intent.getExtras();
    }

    /** A finger pulls the list down from its top and lets go. */
    public static void pullDown(ListView list) {
        for (int y = 100; y <= 400; y += 20) {
            int action = y == 100 ? MotionEvent.ACTION_DOWN : y == 400 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(0, y, action, 100, y, 0));
        }
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

/*
 * Shows a view as a toast-style overlay window through WindowManager, for a display time in
 * milliseconds chosen by the caller. makeText builds a text-on-background layout as the pending
 * view. show posts the attach step to a Handler and, for a positive duration, a delayed detach.
 * mView is the view currently attached and mNextView the one to show next; handleShow and
 * handleHide keep the two in step and both run on the handler's thread.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FreeTimeToast {

    public static final int LENGTH_LONG = 3500;
    public static final int LENGTH_SHORT = 2000;

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds the toast, and that thread must have one.
     */
    private final Handler mHandler = new Handler();

    private int mDuration = LENGTH_SHORT;

    private View mView;
    private View mNextView;
    private int mGravity = Gravity.CENTER;
    private float mHorizontalMargin;
    private float mVerticalMargin;
    private int mX, mY;
    /**
     * Filled once by init, then updated with gravity, offsets and margins on each handleShow that
     * attaches a new view.
     */
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private WindowManager mWM;

    /**
     * The color and background arguments are resource ids, and the text color is looked up through
     * the resources. The duration is stored as given.
     */
    public static FreeTimeToast makeText(Context context, CharSequence text, int duration, int backgroundid, int fcolor) {
        FreeTimeToast toast = new FreeTimeToast(context);
        LinearLayout layout = new LinearLayout(context);
        // create the text view
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(context.getResources().getColor(fcolor));
        tv.setGravity(17);

        // set the layout background
        layout.setBackgroundResource(backgroundid);
        int width = context.getResources().getDisplayMetrics().widthPixels/2;
        int wd = context.getResources().getDisplayMetrics().widthPixels / 10;

        LinearLayout.LayoutParams wrapcparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(wrapcparams);
        layout.addView(tv);

        toast.mNextView = layout;
        toast.mDuration = duration;
        return toast;


    }


    public FreeTimeToast(Context context) {
        init(context);
    }

    private final Runnable mShow = new Runnable() {
        @Override
        public void run() {
            handleShow();
        }
    };

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            handleHide();
        }
    };

    public void setView(View view) {
        mNextView = view;
    }

    public View getView() {
        return mNextView;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
    }


    public void setMargin(float horizontalMargin, float verticalMargin) {
        mHorizontalMargin = horizontalMargin;
        mVerticalMargin = verticalMargin;
    }

    public float getHorizontalMargin() {
        return mHorizontalMargin;
    }

    public float getVerticalMargin() {
        return mVerticalMargin;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        mGravity = gravity;
        mX = xOffset;
        mY = yOffset;
    }

    public int getGravity() {
        return mGravity;
    }

    public int getXOffset() {
        return mX;
    }

    public int getYOffset() {
        return mY;
    }


    /**
     * Posts the attach instead of doing it directly. A duration of zero or below schedules no
     * hide, so the view stays up until hide is called.
     */
    public void show() {
        mHandler.post(mShow);
        if (mDuration > 0)
            mHandler.postDelayed(mHide, mDuration);
    }

    public void hide() {
        mHandler.post(mHide);
    }

    /**
     * The flags make the overlay ignore focus and touches and keep the screen on while it is
     * shown. The window manager comes from the application context, not from the context passed
     * in.
     */
    private void init(Context context) {
        final WindowManager.LayoutParams params = mParams;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.setTitle("Toast");


        mWM = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Does nothing when the pending view is already attached. Otherwise it detaches the old view,
     * copies the stored placement into mParams and attaches the new one.
     */
    final void handleShow() {
        if (mView != mNextView) {
            handleHide();

            mView = mNextView;

            int gravity = mGravity;
            mParams.gravity = gravity;
            // Fill gravity on an axis also sets that axis weight to 1, so the window stretches
            // along it.
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
                    == Gravity.FILL_HORIZONTAL) {
                mParams.horizontalWeight = 1.0f;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK)
                    == Gravity.FILL_VERTICAL) {
                mParams.verticalWeight = 1.0f;
            }
            mParams.x = mX;
            mParams.y = mY;
            mParams.verticalMargin = mVerticalMargin;
            mParams.horizontalMargin = mHorizontalMargin;

            // A view that still has a parent is removed first, since adding a view that is already
            // attached fails.
            if (mView.getParent() != null) {
                mWM.removeView(mView);
            }
            mWM.addView(mView, mParams);

        }
    }

    /**
     * Clearing mView lets a later show attach the same pending view again, because handleShow
     * compares mView with mNextView.
     */
    final void handleHide() {
        if (mView != null) {
            if (mView.getParent() != null) {
                mWM.removeView(mView);
            }
            mView = null;
        }
    }

}

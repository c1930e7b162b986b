/*
 * Changes the platform media controller's bar after the superclass has built it. setAnchorView
 * lets super create the layout, then reaches its private views through reflection and swaps the
 * seek bar for a ProgressBar, inflated from video_seekbar, that takes no touch. It also adds three
 * grey time labels and a full-screen ImageView, and points the superclass's time and progress
 * fields at the new views so its own updates fill them. Taps on the image go to the listener given
 * to setOnFullScreenBtnClickListener. show and hide only delegate.
 */
package com.almemex.ds2.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.lang.reflect.Field;

/**
 * 自定义视频播放控件的界面
 */
public class MediaController extends android.widget.MediaController {
    private Activity mActivity;
    OnFullScreenBtnClickListener listener;

    /**
     * Wraps the callback in the NBSEventTraceEngine enter/exit pair; with no listener registered,
     * a tap only records the trace.
     */
    private OnClickListener onFullScreenClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (listener != null) {
                listener.fullScreenBtnClick((ImageView) v);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    public MediaController(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public void setAnchorView(View view) {
        // super builds the stock layout first. The private fields are then read and replaced
        // through reflection. Any failure is printed and the stock layout is built again.
        super.setAnchorView(view);
        try {
            // Inflated with no parent so it can be added to the found row with its own
            // LinearLayout params. It is disabled and has no touch listener, so it only displays
            // progress.
            ProgressBar bar = (ProgressBar) LayoutInflater.from(getContext()).inflate(R.layout.video_seekbar, null);
            bar.setOnTouchListener(null);
            bar.setEnabled(false);
            Field mRootField = android.widget.MediaController.class.getDeclaredField("mRoot");
            mRootField.setAccessible(true);


            ViewGroup mRoot = (ViewGroup) mRootField.get(this);
            // Searches depth-first for the row that holds the seek bar. A null result makes the
            // next line throw, which lands in the catch block.
            ViewGroup childRoot = findSeekBarParent(mRoot);
            // Falls back to index 1 if no SeekBar is a direct child, and the new bar is inserted
            // at that same slot.
            int index = 1;
            for (int i = 0; i < childRoot.getChildCount(); i++) {
                View childView = childRoot.getChildAt(i);
                if (childView instanceof SeekBar) {
                    index = i;
                    break;
                }
            }
            childRoot.removeViewAt(index);
            childRoot.setBackgroundColor(0xff0000ff);
            ViewGroup controlView = (ViewGroup) childRoot.getParent();
            controlView.removeViewAt(0);

            ImageView mFullScreenBtn = new ImageView(mActivity);
            mFullScreenBtn.setImageResource(R.drawable.ic_logo);
            childRoot.addView(mFullScreenBtn);
            mFullScreenBtn.setOnClickListener(onFullScreenClick);

            LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            seekParams.weight = 1f;
            seekParams.gravity = Gravity.CENTER_VERTICAL;
            childRoot.addView(bar, index, seekParams);

            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            textViewParams.gravity = Gravity.CENTER_VERTICAL;

            // The inserts at 0, then 1, then the slash at 1 leave the row starting with
            // _middleTimer, the slash label, then _currentTimer, ahead of any remaining stock
            // children and the bar.
            TextView _middleTimer = new TextView(mActivity);
            _middleTimer.setTextColor(Color.parseColor("#BEBEBE"));
            _middleTimer.setGravity(Gravity.CENTER_VERTICAL);
            _middleTimer.setLayoutParams(textViewParams);
            _middleTimer.setPadding(20,0,0,0);
            childRoot.addView(_middleTimer, 0);
            TextView _currentTimer = new TextView(mActivity);
            _currentTimer.setTextColor(Color.parseColor("#BEBEBE"));
            _currentTimer.setGravity(Gravity.CENTER_VERTICAL);
            _currentTimer.setLayoutParams(textViewParams);
            childRoot.addView(_currentTimer, 1);

            TextView _endTimer = new TextView(mActivity);
            _endTimer.setTextColor(Color.parseColor("#BEBEBE"));
            _endTimer.setGravity(Gravity.CENTER_VERTICAL);
            _endTimer.setLayoutParams(textViewParams);
            _endTimer.setText("/");
            childRoot.addView(_endTimer, 1);

            // The superclass's mCurrentTime and mEndTime now point at _middleTimer and
            // _currentTimer, and mProgress points at bar, so its own progress updates reach the
            // new views.
            Field fieldMDecor = android.widget.MediaController.class.getDeclaredField("mCurrentTime");
            fieldMDecor.setAccessible(true);
            fieldMDecor.set(this, _middleTimer);

            Field fieldMDecors = android.widget.MediaController.class.getDeclaredField("mEndTime");
            fieldMDecors.setAccessible(true);
            fieldMDecors.set(this, _currentTimer);

            Field fieldSeekB = android.widget.MediaController.class.getDeclaredField("mProgress");
            fieldSeekB.setAccessible(true);
            fieldSeekB.set(this, bar);

            Field fieldSeeks = android.widget.MediaController.class.getDeclaredField("mSeekListener");
            fieldSeeks.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
            super.setAnchorView(view);
        }
    }

    //递归查找播放进度条的父控制组件
    private ViewGroup findSeekBarParent(ViewGroup root) {
        // A direct SeekBar child ends the loop. The result is null when no SeekBar exists anywhere
        // under root.
        ViewGroup vg = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            View childView = root.getChildAt(i);
            if (childView instanceof SeekBar) {
                vg =  (ViewGroup) childView.getParent();
                break;
            } else if (childView instanceof ViewGroup) {
                vg = findSeekBarParent((ViewGroup) childView);
            }
        }
        return vg;
    }

    @Override
    public void show(int timeout) {
        super.show(timeout);
    }

    @Override
    public void hide() {
        super.hide();
    }

    public void setOnFullScreenBtnClickListener(OnFullScreenBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the full-screen ImageView itself, so the callee can change its image.
     */
    public interface OnFullScreenBtnClickListener {
        void fullScreenBtnClick(ImageView v);
    }
}

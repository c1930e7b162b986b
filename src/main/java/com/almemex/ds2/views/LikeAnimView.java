/*
 * A heart ImageView that swaps between two images through setChecked and handles its own
 * View.OnClickListener. A tap on an unchecked heart checks it and plays a scale pop, then every
 * tap is passed to the listener given to setOnClickListener(OnClickListener). setChecked sets the
 * state directly, without a pop, and either state can be set that way.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.almemex.ds2.R;

/**
 * The like (亮屏) heart. A tap on an unchecked heart checks it with a short pop; every tap goes to
 * the listener, which decides whether a like is sent.
 */
public class LikeAnimView extends ImageView {

    /**
     * This is a separate type, so setOnClickListener below is an overload. A View.OnClickListener
     * set through the inherited method would replace the check-and-pop handler.
     */
    public interface OnClickListener {
        void onClick(View v);
    }

    private boolean checked;
    private OnClickListener listener;

    public LikeAnimView(Context context) {
        this(context, null);
    }

    public LikeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ic_like_normal);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checked) {
                    setChecked(true);
                    // Grows to 1.4 times its size around its centre for 150 ms, then plays once in
                    // reverse back to normal size, 300 ms in all.
                    Animation pop = new ScaleAnimation(1f, 1.4f, 1f, 1.4f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    pop.setDuration(150);
                    pop.setRepeatCount(1);
                    pop.setRepeatMode(Animation.REVERSE);
                    startAnimation(pop);
                }
                // Also runs for taps on an already checked heart, so the listener sees repeat
                // taps.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? R.drawable.ic_like_checked : R.drawable.ic_like_normal);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}

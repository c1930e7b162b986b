/*
 * A video player view that sizes itself to the screen and turns raw touches into gesture
 * callbacks. onMeasure uses the full display size in landscape, and the display width by 220 dp in
 * portrait. onTouchEvent records the down point and locks each gesture to horizontal or vertical
 * once it moves far enough. It reports drags and taps through OnTouchEventListener, and drag
 * reports only fire while ENABLE_DRAG is on.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.almemex.ds2.util.ViewUtils;

/**
 * 全屏化播放的视频播放器
 */
public class FullScreenVideoView extends VideoView {
    private static final String FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoCache/";
    private static final int CACHE_BUFF = 10 * 1024;//缓冲数据大小
    private static final int READY_BUFF = CACHE_BUFF * 1316;

    /**
     * Set from outside through the setters and read by onMeasure.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Separate switches for the horizontal and vertical offset reports; the quick forward and back
     * callbacks on horizontal moves do not check toggleByHor.
     */
    private boolean toggleByHor = true;//是否响应左右滑动
    private boolean toggleByVer = false;//是否响应上下滑动

    private boolean ENABLE_DRAG = true;//设置是否响应拖动事件
    private OnTouchEventListener onTouchEventListener;//手势操作事件监听器
    private static final int LIMIT_TOUCH_SIZE = 50;//滑动的最小值，小于该值认为不是滑动
    private int downPositionX = 0;
    private int downPositionY = 0;

    /**
     * Stays -1 until the current gesture is classified, then holds 0 for horizontal or 1 for
     * vertical; reset on every ACTION_DOWN.
     */
    private int TOUCH_ORI = -1;//当前触屏的方向

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {

            if (videoWidth * height > videoHeight * width) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = videoWidth * height / videoHeight;
            }
        }
        //根据不同的横竖屏显示这部分


        DisplayMetrics dm = getResources().getDisplayMetrics();
        Configuration cfg = this.getResources().getConfiguration();
        int w = 0;
        int h = 0;
        // The size set here depends only on the display and its orientation; a 1920 by 1080
        // landscape display gives a view of 1920 by 1080.
        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            w = dm.widthPixels;
            h = dm.heightPixels;
        } else {
            w = dm.widthPixels;
            h = ViewUtils.dpToPx(getContext(), 220.0F);
        }
        setMeasuredDimension(w, h);
    }


    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * 设置是否响应拖动事件
     *
     * @param drag
     *     true代表可以响应，false不可以
     */
    public void enableDragTouch(boolean drag) {
        ENABLE_DRAG = drag;
    }

    public boolean getEnableDrag() {
        return ENABLE_DRAG;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onTouchEventListener != null) {
                    onTouchEventListener.downTouch();
                }
                // Clearing the direction here makes each gesture classify itself afresh from its
                // own start point.
                TOUCH_ORI = -1;
                downPositionX = (int) event.getX();
                downPositionY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                // Offsets are measured from the down point, not from the previous move, so each
                // report carries the whole drag so far.
                getOri(event);
                // Until getOri locks a direction, move events report nothing.
                if (TOUCH_ORI == 0) {//往左右滑动操作
                    int offset = moveX - downPositionX;
                    // A zero offset counts as backward. The quick callbacks fire on every
                    // horizontal move event, before onHorMove.
                    if (offset > 0) {
                        if (onTouchEventListener != null) {
                            if (ENABLE_DRAG) {
                                //右滑
                                onTouchEventListener.onQuickGo();
                            }
                        }
                    } else {
                        if (onTouchEventListener != null) {
                            if (ENABLE_DRAG) {
                                //左滑
                                onTouchEventListener.onQuickBack();
                            }
                        }
                    }
                    if (onTouchEventListener != null && toggleByHor) {
                        if (ENABLE_DRAG) {
                            onTouchEventListener.onHorMove(offset);
                        }
                    }
                } else if (TOUCH_ORI == 1) {//上下滑动操作
                    int offset = moveY - downPositionY;
                    if (onTouchEventListener != null && toggleByVer) {
                        if (ENABLE_DRAG) {
                            onTouchEventListener.onVerMove(offset);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap needs the direction still unset and both signed offsets from the down
                // point under LIMIT_TOUCH_SIZE. For example, down at (100, 100) and up at (120,
                // 130) gives onClick.
                if ((event.getX() - downPositionX) < LIMIT_TOUCH_SIZE && (event.getY() - downPositionY) < LIMIT_TOUCH_SIZE
                        && (TOUCH_ORI == -1)) {//当滑动或者点击坐标小于规定值，认为是一次有效点击
                    if (onTouchEventListener != null) {
                        onTouchEventListener.onClick();
                    }
                } else if ((Math.abs(event.getX() - downPositionX) > LIMIT_TOUCH_SIZE) && (TOUCH_ORI == 0)) {
                    if (onTouchEventListener != null) {
                        onTouchEventListener.upTouch();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (onTouchEventListener != null) {
                    onTouchEventListener.upTouch();
                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }

    /**
     * Horizontal is tested before vertical, so a move of 60 px across and 80 px down locks as
     * horizontal. Once set, the direction stays until the next down.
     */
    private int getOri(MotionEvent event) {
        int moveX = (int) event.getX();
        int moveY = (int) event.getY();

        if (TOUCH_ORI == -1) {
            if (moveX - downPositionX >= LIMIT_TOUCH_SIZE && moveY - downPositionY >= LIMIT_TOUCH_SIZE) {
                TOUCH_ORI = 0;
            } else if (Math.abs(moveX - downPositionX) >= LIMIT_TOUCH_SIZE) {
                TOUCH_ORI = 0;
            } else if (Math.abs(moveY - downPositionY) >= LIMIT_TOUCH_SIZE) {
                TOUCH_ORI = 1;
            }
        }
        return TOUCH_ORI;
    }

    public void setOnTouchEventListener(OnTouchEventListener listener) {
        onTouchEventListener = listener;
    }

    /**
     * Offsets passed to the move callbacks are in pixels, positive to the right and downward.
     */
    public interface OnTouchEventListener {
        void onHorMove(int offset);

        void onVerMove(int offset);

        void onQuickGo();

        void onQuickBack();

        void onClick();

        void upTouch();

        void downTouch();
    }
}

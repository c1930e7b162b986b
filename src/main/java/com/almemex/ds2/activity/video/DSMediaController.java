package com.almemex.ds2.activity.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController.MediaPlayerControl;
import android.widget.SeekBar;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.ijkplayer.common.PlayerStateListener;

import java.util.Formatter;
import java.util.Locale;

/**
 * The control bar of the ijk player, in the role of android.widget.MediaController but laid out in
 * the screen's own layout: rewind 5 s, play/pause, forward 15 s, the time and a seek bar in
 * thousandths of the duration, and the coin hint. It hides itself after the timeout show() is given.
 * Play and pause taps go to the PlayerStateListener when one is set.
 */
public class DSMediaController extends FrameLayout {
    static final int FADE_OUT = 1;
    static final int SHOW_PROGRESS = 2;

    MediaPlayerControl mPlayer;
    boolean mShowing;
    boolean mDragging;
    TextView mCurrentTime;
    private TextView mEndTime;
    private SeekBar mProgress;
    private ImageButton mPauseButton;
    private ImageButton mFfwdButton;
    private ImageButton mRewButton;
    private TextView mCoinInfo;
    private PlayerStateListener mStateListener;
    final ControllerHandler mHandler = new ControllerHandler(this);
    private final StringBuilder mFormatBuilder = new StringBuilder();
    private final Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

    public DSMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.ds_media_controller, this, true);
        root.setOnTouchListener(new ControllerTouchListener(this));
        mPauseButton = (ImageButton) findViewById(R.id.mc_pause);
        mPauseButton.setOnClickListener(new ControllerShowClickListener(this));
        mFfwdButton = (ImageButton) findViewById(R.id.mc_ffwd);
        mFfwdButton.setOnClickListener(new ForwardClickListener(this));
        mRewButton = (ImageButton) findViewById(R.id.mc_rew);
        mRewButton.setOnClickListener(new RewindClickListener(this));
        mProgress = (SeekBar) findViewById(R.id.mc_progress);
        mProgress.setOnSeekBarChangeListener(new ControllerSeekBarListener(this));
        mProgress.setMax(1000);
        mEndTime = (TextView) findViewById(R.id.mc_time_total);
        mCurrentTime = (TextView) findViewById(R.id.mc_time_current);
        mCoinInfo = (TextView) findViewById(R.id.mc_coin_info);
        setVisibility(GONE);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updatePausePlay();
    }

    public void setPlayerStateListener(PlayerStateListener listener) {
        mStateListener = listener;
    }

    /**
     * Shows the bar; a timeout of 0 keeps it up until hide().
     */
    public void show(int timeout) {
        if (!mShowing) {
            setProgress();
            setVisibility(VISIBLE);
            mShowing = true;
        }
        updatePausePlay();
        // The progress message keeps the bar current while it shows.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        mHandler.removeMessages(FADE_OUT);
        if (timeout != 0) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void hide() {
        if (mShowing) {
            mHandler.removeMessages(SHOW_PROGRESS);
            setVisibility(GONE);
            mShowing = false;
        }
    }

    String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    int setProgress() {
        if (mPlayer == null || mDragging) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            // use long to avoid overflow
            long pos = 1000L * position / duration;
            mProgress.setProgress((int) pos);
        }
        mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        mEndTime.setText(stringForTime(Math.max(duration, 0)));
        mCurrentTime.setText(stringForTime(position));
        return position;
    }

    void updatePausePlay() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPauseButton.setImageResource(android.R.drawable.ic_media_pause);
        } else {
            mPauseButton.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    void doPauseResume() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            if (mStateListener != null) {
                mStateListener.onPlayerPause();
            }
        } else if (mStateListener != null) {
            mStateListener.onPlayerResume();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    /**
     * Back to the start of a video: no progress, zero times, the play button.
     */
    public void reset() {
        mProgress.setProgress(0);
        mProgress.setSecondaryProgress(0);
        mCurrentTime.setText(stringForTime(0));
        mEndTime.setText(stringForTime(0));
        updatePausePlay();
    }

    /**
     * Whether the user may move through the video: the seek bar and forward. Off while the coins of
     * a video are still to be earned by watching it.
     */
    public void setSeekBarDarg(boolean drag) {
        mProgress.setEnabled(drag);
        mFfwdButton.setEnabled(drag);
    }

    /**
     * Shows "看完得 N 金点 剩余 M" while coins can be earned; hides it otherwise.
     */
    public void updateCoinInfo(boolean show, int coinNum, int restNum) {
        mCoinInfo.setText(getContext().getString(R.string.video_coin_info, coinNum, restNum));
        mCoinInfo.setVisibility(show ? VISIBLE : GONE);
    }
}

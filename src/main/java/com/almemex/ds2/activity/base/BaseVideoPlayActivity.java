/*
 * Base activity for VideoView playback with a progress timer and an orientation-dependent layout.
 * initVideoView registers prepared, completion and error listeners (and an info listener from API
 * 17), sets the URI, clears playbackReady and posts showControlsRunnable. play starts the view,
 * starts a one-second Timer on the first call that finds none, and posts progressRunnable once;
 * pause pauses when allowed. onResume looks up the video layout and full-screen button that
 * onConfigurationChanged resizes and reskins, and onDestroy stops the timer. The many empty
 * protected methods are hooks for subclasses.
 */
package com.almemex.ds2.activity.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.almemex.ds2.R;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.views.FullScreenVideoView;

import java.util.Timer;
import java.util.TimerTask;

public class BaseVideoPlayActivity extends BaseScreenChangedActivity {
    private static final int MIN_SDK_FOR_INFO = 17;
    private static final int SEEK_DELAY_MS = 500;
    private static final int PROGRESS_STEP = 80;
    private static final int REQUEST_CODE = 1929;
    protected String videoTitle;
    protected boolean hasVideo = false;
    @SuppressLint("HandlerLeak")
    protected Handler progressHandler = new VideoPlayHandler(this);
    protected String videoPath;
    public SeekBar seekBar;
    VideoView videoView;
    /**
     * Created lazily by startProgressTimer; null means no timer has been started.
     */
    Timer progressTimer = null;
    /**
     * A TimerTask can be scheduled only once, so startProgressTimer schedules it only when no
     * Timer exists yet.
     */
    TimerTask progressTask = new VideoPlayTimerTask(this);
    int lastPosition = 0;
    boolean updatingProgress = true;
    int bufferPercent = 0;
    protected boolean isPlaying = true;
    boolean timerRunning = true;
    protected boolean paused = false;
    /**
     * Bound to the looper of the thread that creates the activity; posts the progress and
     * show-controls runnables.
     */
    final Handler uiHandler = new Handler();
    private RelativeLayout videoLayout;
    private ImageView fullScreenButton;
    /**
     * Set by play so that progressRunnable is posted only on the first call.
     */
    private boolean started = false;
    private MediaPlayer.OnInfoListener infoListener = new VideoInfoListener(this);
    boolean playbackReady = false;
    MediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);
    private MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(this);
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new VideoBufferingListener(this);
    private MediaPlayer.OnCompletionListener completionListener = new VideoCompletionListener(this);
    Runnable progressRunnable = new VideoProgressRunnable(this);
    Runnable showControlsRunnable = new VideoShowControlsRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        videoLayout = (RelativeLayout) findViewById(R.id.layout_video);
        fullScreenButton = (ImageView) findViewById(R.id.ad_detail_full_screen);
    }

    private void startProgressTimer() {
        if (progressTimer == null) {
            progressTimer = new Timer();
            // Runs progressTask at once and then every 1000 ms.
            progressTimer.schedule(progressTask, 0, 1000);
        }
    }

    private void postProgressUpdate() {
        // A zero delay still queues showControlsRunnable on uiHandler instead of running it
        // inline.
        uiHandler.postDelayed(showControlsRunnable, 0);
    }

    protected void onVideoReady(boolean ready) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timer and task stops further progress ticks once the activity is
        // destroyed.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
        progressTimer = null;
        progressTask = null;
        timerRunning = false;
        updatingProgress = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The current height is saved only while not landscape-locked, so going back to portrait
        // restores the small-screen height rather than the full-screen one.
        if (!isLandscapeLocked) {
            orientationState = videoLayout.getHeight();
        }

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscapeLocked = false;
            fullScreenButton.setImageResource(R.drawable.ic_to_full_screen);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT,
                    orientationState);
            videoLayout.setLayoutParams(layoutParams);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscapeLocked = true;
            fullScreenButton.setImageResource(R.drawable.ic_to_small_screen);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            videoLayout.setLayoutParams(layoutParams);

        }
        onOrientationChanged(orientation);
    }

    public void onOrientationChanged(int orientation) {
    }

    protected void play() {
        if (videoView != null) {
            if (!videoView.isPlaying()) {
                videoView.start();
                startProgressTimer();
                paused = false;
                // videoView must be a FullScreenVideoView here or the cast throws; the seek bar is
                // enabled only when dragging is allowed.
                if (((FullScreenVideoView) videoView).getEnableDrag()) {
                    seekBar.setEnabled(true);
                }

            }

            // progressRunnable is posted only on the first play call that finds a non-null view.
            if (!started) {
                uiHandler.postDelayed(progressRunnable, 0);
            }
            started = true;
        }
    }

    protected void togglePlayPause() {
        // Unlike play and pause, this touches neither the timer, the paused flag nor the seek bar,
        // and it needs videoView to be set.
        if (videoView.isPlaying() && videoView.canPause()) {
            videoView.pause();
        } else if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void pause() {
        if (videoView != null) {
            if (videoView.isPlaying() && videoView.canPause()) {
                videoView.pause();
                // The hook runs before paused becomes true, so it still sees the previous flag
                // value.
                onPlaybackPaused();
                paused = true;
                if (((FullScreenVideoView) videoView).getEnableDrag()) {
                    seekBar.setEnabled(false);

                }
            }
        }
    }

    protected void setVideoUri(String path) {
        videoView.setVideoURI(Uri.parse(path));
    }

    @TargetApi(MIN_SDK_FOR_INFO)
    protected void initVideoView(VideoView vV, String title) {
        hasVideo = true;
        videoView = vV;
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(completionListener);
        // The info listener is registered only on API 17 and later.
        if (Build.VERSION.SDK_INT >= MIN_SDK_FOR_INFO) {
            videoView.setOnInfoListener(infoListener);
        }
        videoView.setOnErrorListener(errorListener);

        // The title parameter is what gets parsed as the video URI.
        videoView.setVideoURI(Uri.parse(title));
        playbackReady = false;
        onVideoReady(true);
        postProgressUpdate();
    }

    protected void resetState() {
        playbackReady = false;
        paused = false;
    }

    protected void onPlayerPrepared(MediaPlayer mediaPlayer) {
    }

    protected void onPlayerCompletion(MediaPlayer mediaPlayer) {
    }

    protected void onBufferProgress(int percent) {
    }

    protected void onPlayerError(String message, int what, int extra) {
    }

    protected void onPlaybackPaused() {
    }

    protected void onPlaybackStarted() {
    }

    /**
     * An empty exposure address is only logged; otherwise it is sent through StatEvents with the
     * activity context.
     */
    protected void reportAdExposure(String baoGuangAddr) {
        if (StringUtils.isEmpty(baoGuangAddr)) {
            Logger.debug("adMasterMonitor", "baoGuang url is null");
        } else {
            StatEvents.sendMzMonitor(baoGuangAddr, context);
        }
    }
}

/*
 * Base activity for playback through IjkVideoView. initVideoView keeps the view, attaches prepared
 * and error listeners and builds an IjkPlayerController with a 10000 timeout and a controller
 * listener, and onDestroy releases the player if a view was set. onResume looks up the video
 * layout and full-screen button, and onConfigurationChanged needs both, so a configuration change
 * before the first onResume finds them null. The empty protected methods are hooks for subclasses.
 */
package com.almemex.ds2.activity.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.almemex.ds2.R;
import com.almemex.ds2.ijkplayer.common.IjkPlayerController;
import com.almemex.ds2.ijkplayer.media.IjkVideoView;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ViewUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class BaseVideoPlayByIjkActivity extends BaseScreenChangedActivity {
    public IjkPlayerController videoController;
    public String videoUrl;
    protected String videoTitle;
    protected SeekBar seekBar;
    private IjkVideoView ijkVideoView;
    private RelativeLayout videoLayout;
    private ImageView fullScreenButton;

    private IjkPlayerController.PlayerListener controllerListener = new IjkControllerListener(this);
    private IMediaPlayer.OnPreparedListener preparedListener = new IjkPreparedListener(this);
    private IMediaPlayer.OnErrorListener errorListener = new IjkErrorListener(this);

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a view set by initVideoView is released; without one, destroy does nothing extra.
        if (this.ijkVideoView != null) {
            this.ijkVideoView.releasePlayer();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscapeLocked = false;
            fullScreenButton.setImageResource(R.drawable.ic_to_full_screen);
            // Portrait uses a fixed 220 dp height converted to pixels, unlike
            // BaseVideoPlayActivity, which restores a saved height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT,
                    ViewUtils.dpToPx(context, 220.0F));
            videoLayout.setLayoutParams(layoutParams);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape lets the video area fill its parent and swaps in the small-screen icon; no
            // orientation hook is called here.
            isLandscapeLocked = true;
            fullScreenButton.setImageResource(R.drawable.ic_to_small_screen);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            videoLayout.setLayoutParams(layoutParams);
        }
    }

    protected void onVideoPathChanged(String videoPath) {
    }

    protected void onPlayRequested() {
    }

    /**
     * ijkVideoView is null until initVideoView runs, so this must come after it.
     */
    protected void setVideoUri(String path) {
        ijkVideoView.setVideoURI(Uri.parse(path));
    }


    public void initVideoView(IjkVideoView ijkVideoView, Activity activity) {
        this.ijkVideoView = ijkVideoView;
        this.ijkVideoView.setOnPreparedListener(preparedListener);
        // The controller is built for the activity argument passed in, not necessarily this
        // activity.
        videoController = new IjkPlayerController(activity);
        videoController.setTimeout(10000L);
        videoController.setPlayerListener(controllerListener);

        this.ijkVideoView.setOnErrorListener(errorListener);
    }

    protected void onPlaybackStarted() {
    }

    protected void onPlaybackPaused() {
    }

    protected void onPlaybackCompleted() {
    }

    protected void onBufferingStarted() {
    }

    protected void onOrientationChanged(int orientation) {
    }

    protected void onPlayerError(String message, int extra, int currentPosition) {
    }

    protected void onControllerShown() {
    }

    protected void onControllerHidden() {
    }

    protected void onVideoPrepared() {
    }

    /**
     * Public here, unlike the protected copy in BaseVideoPlayActivity; an empty address is only
     * logged.
     */
    public void reportAdExposure(String baoGuangAddr) {
        if (StringUtils.isEmpty(baoGuangAddr)) {
            Logger.debug("adMasterMonitor", "baoGuang url is null");
        } else {
            StatEvents.sendMzMonitor(baoGuangAddr, context);
        }
    }
}

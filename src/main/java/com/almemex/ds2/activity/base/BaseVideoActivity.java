/*
 * Base activity that drives a VideoView. initVideoView binds the view, its URI, a MediaController
 * and the prepare and completion listeners. resume, togglePlayPause, pausePlayback and setVideoUri
 * then act on that view without a null check, so initVideoView must run first. MediaPlayer prepare
 * and completion events go to overridable hooks, and playWhenReady decides whether playback starts
 * by itself once prepared. extractFrame is a standalone helper that grabs one still frame from a
 * URL.
 */
package com.almemex.ds2.activity.base;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.VideoView;

import com.almemex.ds2.views.MediaController;

import java.util.HashMap;

public class BaseVideoActivity extends BaseScreenChangeActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {

    private VideoView videoView;

    private MediaController mediaController;

    /**
     * Read in onPrepared: when true, playback starts as soon as the player is prepared.
     */
    private boolean playWhenReady = false;

    private MediaController.OnFullScreenBtnClickListener fullScreenListener = new VideoFullScreenClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initVideoView(VideoView p_videoView, String url) {
        this.videoView = p_videoView;
        this.videoView.setVideoURI(Uri.parse(url));
        this.videoView.setOnPreparedListener(this);
        mediaController = new MediaController(this);
        // Keeps the controller visible for 3600000 ms, which is one hour.
        mediaController.show(3600000);
        mediaController.setOnFullScreenBtnClickListener(fullScreenListener);
        this.videoView.setOnCompletionListener(this);
        this.videoView.setMediaController(mediaController);
        this.videoView.setFocusableInTouchMode(false);
        this.videoView.setFocusable(false);
        this.videoView.setEnabled(false);
    }

    protected void resume() {
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    protected void togglePlayPause() {
        // A playing video that reports it cannot pause is left playing; only a stopped video is
        // started.
        if (videoView.isPlaying() && videoView.canPause()) {
            videoView.pause();
        } else if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    protected void pausePlayback() {
        if (videoView.isPlaying() && videoView.canPause()) {
            videoView.pause();
        }
    }

    protected void setVideoUri(String path) {
        videoView.setVideoURI(Uri.parse(path));
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts only when playWhenReady was set, but the subclass hook runs either way.
        if (playWhenReady && videoView != null) {
            videoView.start();
        }
        onPlayerPrepared(mediaPlayer);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        onPlayerCompletion(mediaPlayer);
    }

    protected void onPlayerPrepared(MediaPlayer mediaPlayer) {
    }

    protected void onPlayerCompletion(MediaPlayer mediaPlayer) {
    }

    protected boolean isPlayWhenReady() {
        return this.playWhenReady;
    }

    protected void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /**
     * Returns the frame at position milliseconds, or null when the source cannot be set, no frame
     * is decoded or the release fails.
     */
    protected Bitmap extractFrame(String url, int position, int size) {

        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // From API 14 the overload taking request headers is used, with an empty header map.
            if (android.os.Build.VERSION.SDK_INT >= 14) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            // position is in milliseconds and getFrameAtTime takes microseconds, so 1500 becomes
            // 1500000.
            bitmap = retriever.getFrameAtTime(position * 1000L);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                // A failed release yields no frame.
                return null;
            }
        }
        return bitmap;
    }

    protected void onImageViewReady(ImageView imageView) {
    }
}

package com.almemex.ds2.ijkplayer.common;

import android.app.Activity;
import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.video.DSMediaController;
import com.almemex.ds2.ijkplayer.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Controls the ijk player of an activity: its IjkVideoView (R.id.video_view) and the
 * DSMediaController over it (R.id.media_controller). A tap on the video shows or hides the
 * controller; play, pause, buffering and the end of playback go to the two listeners.
 */
public class IjkPlayerController implements PlayerStateListener {

    /**
     * Playback events for the screen that owns the player.
     */
    public interface PlayerListener {
        void onPlay();

        void onPause();

        void onComplete();

        void onBuffering();
    }

    private final IjkVideoView videoView;
    private final DSMediaController controller;
    /** How long show() keeps the controller up (ms). */
    private long timeout = 3000;
    private PlayerListener playerListener;
    private PlayerStateListener stateListener;

    public IjkPlayerController(Activity activity) {
        videoView = (IjkVideoView) activity.findViewById(R.id.video_view);
        controller = (DSMediaController) activity.findViewById(R.id.media_controller);
        controller.setMediaPlayer(videoView);
        controller.setPlayerStateListener(this);
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                controller.show(0);
                if (playerListener != null) {
                    playerListener.onComplete();
                }
            }
        });
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    onBufferingStart();
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    onBufferingEnd();
                }
                return true;
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller.isShowing()) {
                    controller.hide();
                } else {
                    show();
                }
            }
        });
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    public void setPlayerStateListener(PlayerStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Back to the start: no progress, times zero, play button.
     */
    public void reset() {
        controller.reset();
    }

    public void show() {
        controller.show((int) timeout);
    }

    @Override
    public void onBufferingStart() {
        if (stateListener != null) {
            stateListener.onBufferingStart();
        }
        if (playerListener != null) {
            playerListener.onBuffering();
        }
    }

    @Override
    public void onBufferingEnd() {
        if (stateListener != null) {
            stateListener.onBufferingEnd();
        }
    }

    @Override
    public void onPlayerPause() {
        if (stateListener != null) {
            stateListener.onPlayerPause();
        }
        if (playerListener != null) {
            playerListener.onPause();
        }
    }

    /**
     * The state listener decides whether to play (it may ask first on a mobile network).
     */
    @Override
    public void onPlayerResume() {
        if (stateListener != null) {
            stateListener.onPlayerResume();
        } else {
            videoView.start();
        }
        if (playerListener != null && videoView.isPlaying()) {
            playerListener.onPlay();
        }
    }
}

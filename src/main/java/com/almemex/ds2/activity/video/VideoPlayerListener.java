/*
 * Reacts to player state changes for the video activity. Buffering start and end show and hide a
 * buffering view. A pause is reported as a stat event when details are loaded. A resume either
 * reloads the video path or simply restarts playback.
 */
package com.almemex.ds2.activity.video;

import android.view.View;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.ijkplayer.common.PlayerStateListener;
import com.almemex.ds2.util.NetworkUtil;
import com.almemex.ds2.util.StatEvents;

class VideoPlayerListener implements PlayerStateListener {

    final VideoPlayByIjkActivity activity;

    VideoPlayerListener(VideoPlayByIjkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingEnd() {
        activity.bufferingView.setVisibility(View.GONE);
    }

    @Override
    public void onBufferingStart() {
        activity.bufferingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayerPause() {
        if (activity.videoDetails != null)
            StatEvents.reportInfoClick("0", "pause", activity.videoDetails.getVideoId());
    }

    @Override
    public void onPlayerResume() {

        // The dialog is shown and playback is not started when the network type is neither WiFi
        // nor none and the debug flag is set. The dialog uses request code 102.
        if (NetworkUtil.getNetworkType(activity.context) != NetworkUtil.NETWORK_WIFI
                && DS2Application.isDebug()
                && NetworkUtil.getNetworkType(activity.context) != NetworkUtil.NETWORK_NONE) {
            activity.showNormalDialogForResult("当前非WiFi下播放", "继续播放", "取消", 102);
            return;
        }
        if (activity.videoDetails == null || activity.videoView == null)
            return;
        // needReloadVideo forces a fresh setVideoPath before start. The flag is then cleared and
        // hasPlayed set, so the next resume takes the plain restart branch unless the flag is set
        // again.
        if (activity.needReloadVideo) {
            activity.playIconView.setVisibility(View.GONE);
            // Registering here re-arms the screen-off pause that VideoPauseListener unregisters.
            activity.screenMonitor.registerReceiver();
            activity.videoView.setVideoPath(activity.videoDetails.getVideoUrl());
            activity.videoView.start();
            activity.needReloadVideo = false;
            activity.hasPlayed = true; //标识已经播放了
        } else if (activity.videoView != null) {
            activity.playIconView.setVisibility(View.GONE);
            activity.screenMonitor.registerReceiver();
            activity.videoView.start();
            activity.onPlayResumed(activity.playInfo);
            StatEvents.reportInfoClick("0", "resume", activity.videoDetails.getVideoId());
        }
    }
}

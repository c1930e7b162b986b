/*
 * Plays one video in an IjkVideoView with the DSMediaController bar and fills the screen around
 * it. onCreate builds the views, creates a ScreenStateMonitor, and requests the details and
 * banners. IjkVideoDetailsCallback passes the details to showVideoDetails. That method sets the
 * seek lock and coin hint, either requests the play token or marks coins unavailable, and posts
 * VideoLoadTask on the inherited handler. The first prepare starts playback and the screen
 * monitor. Each pause stores the position in playInfo, and completion claims coins once
 * currentStep has reached "GET_TOKEN_STEP".
 */
package com.almemex.ds2.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.base.BaseVideoPlayByIjkActivity;
import com.almemex.ds2.activity.screen.ScreenStateMonitor;
import com.almemex.ds2.bean.BannerBean;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.bean.VideoCoinBean;
import com.almemex.ds2.bean.VideoDetailsBean;
import com.almemex.ds2.bean.VideoTokenBean;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.component.RedGiftView;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.ijkplayer.media.IjkVideoView;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.ToastUtil;
import com.almemex.ds2.views.BannerView;
import com.almemex.ds2.views.EmojiView;
import com.almemex.ds2.views.LikeAnimView;
import com.almemex.ds2.views.MoreCommentOrReply;
import com.almemex.ds2.views.VideoCommentView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * The ijk video screen: an IjkVideoView with the DSMediaController bar (play/pause, -5 s, +15 s,
 * seek bar, coin hint), full screen, the details, like, banners, comments, related videos and the
 * coins earned by watching to the end.
 */
public class VideoPlayByIjkActivity extends BaseVideoPlayByIjkActivity {
    /**
     * The log tag used by Logger.debug in this class.
     */
    private static final String TAG = "VideoPlayByIjkActivity";
    /**
     * onActivityResult handles this code itself: RESULT_OK with loaded details resumes playback.
     * Every other code goes to VideoPlayScreen.
     */
    private static final int REQUEST_MOBILE_NETWORK = 102;

    /** The video being played. */
    VideoDetailsBean videoDetails;
    /**
     * claimCoin sends this value. It is not assigned within this class.
     */
    VideoTokenBean videoToken;
    /**
     * onCoinUnavailable sets this to 0; nothing else in this class reads or changes it.
     */
    int tokenRetryCount = 2;
    /**
     * Set by claimCoin before sending, so repeat completions send no second claim while it stays
     * true.
     */
    boolean coinRequesting = false;
    /** "NO_STEP" until the token request has finished, then "GET_TOKEN_STEP". */
    String currentStep = "NO_STEP";
    /**
     * The controller bar from the layout. videoController, which the play icon and initVideoView
     * use, is a separate inherited object.
     */
    DSMediaController playerView;
    IjkVideoView videoView;
    TextView approveTimesText;
    GlobalLoadingView loadingLayout;
    RedGiftView redPacketView;
    VideoCommentView detailsView;
    MoreCommentOrReply detailsOption;
    BannerView bannerView;
    ScreenStateMonitor screenMonitor;
    View bufferingView;
    View playIconView;
    /** Set after a playback error: the next play sets the source again. */
    boolean needReloadVideo = false;
    /**
     * Makes the start in onVideoPrepared happen once; later prepares only hide the buffering sign.
     */
    boolean hasPlayed = false;
    /** Where playback was paused (ms). */
    int playInfo = 0;

    private String videoId;
    private LikeAnimView likeView;
    private EmojiView emojiView;
    private ScrollView detailsScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_ijk);
        videoId = getIntent().getStringExtra("OPEN_VIDEO");
        initViews();
        // Created here but started only at the first prepare.
        screenMonitor = new ScreenStateMonitor(this);
        loadVideoDetails();
        // The banner reply goes to VideoBannerCallback; a reload does not repeat this request.
        send(ConfigKeys.VIDEO_BANNER, videoParams(), new VideoBannerCallback(this, BannerBean.class));
    }

    private void initViews() {
        videoView = (IjkVideoView) findViewById(R.id.video_view);
        playerView = (DSMediaController) findViewById(R.id.media_controller);
        bufferingView = findViewById(R.id.buffering);
        playIconView = findViewById(R.id.play_icon);
        playIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // videoController may still be null before initVideoView has run, and then a tap
                // does nothing.
                if (videoController != null) {
                    videoController.onPlayerResume();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        findViewById(R.id.ad_detail_full_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                toggleFullScreen();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        findViewById(R.id.video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        approveTimesText = (TextView) findViewById(R.id.approve_times);
        likeView = (LikeAnimView) findViewById(R.id.like_view);
        likeView.setOnClickListener(new VideoLikeClickListener(this));
        // Following the brand is offered on the native player only.
        findViewById(R.id.attention_text).setVisibility(View.GONE);
        bannerView = (BannerView) findViewById(R.id.banner_view);
        bannerView.buildVideoBanner();
        loadingLayout = (GlobalLoadingView) findViewById(R.id.loading_layout);
        // A reload asks for the details again, not the banners.
        loadingLayout.setOnReloadListener(new GlobalLoadingView.ReloadListener() {
            @Override
            public void onReload() {
                loadVideoDetails();
            }
        });
        redPacketView = (RedGiftView) findViewById(R.id.redGiftView);
        detailsView = (VideoCommentView) findViewById(R.id.videoCommentView);
        detailsOption = (MoreCommentOrReply) findViewById(R.id.more_comment);
        emojiView = (EmojiView) findViewById(R.id.emoji_view);
        detailsScroll = (ScrollView) findViewById(R.id.container);
    }

    private HashMap<String, Object> videoParams() {
        return VideoPlayScreen.videoParams(videoId);
    }

    private void send(String path, HashMap<String, Object> params, BeanCallback callback) {
        VideoPlayScreen.send(path, params, callback);
    }

    private void loadVideoDetails() {
        // The loading state is shown before each details request, including reloads.
        loadingLayout.showLoading();
        send(ConfigKeys.VIDEO_DETAILS, videoParams(), new IjkVideoDetailsCallback(this, VideoDetailsBean.class));
    }

    /**
     * Fills the details and loads the video. Coins to earn lock seeking until the end and start
     * the play token request.
     */
    void showVideoDetails(VideoDetailsBean details) {
        VideoPlayScreen.showDetails(this, details, approveTimesText, likeView, emojiView);
        // Coins are earned only if the video offers them and this user has some left. For example,
        // isShowCoin 1 with userRestNum 2 locks seeking and requests a token, while userRestNum 0
        // leaves seeking free and calls onCoinUnavailable.
        boolean coins = details.getIsShowCoin() == 1 && details.getUserRestNum() > 0;
        playerView.setSeekBarDarg(!coins);
        playerView.updateCoinInfo(coins, details.getCoinNum(), details.getUserRestNum());
        if (coins) {
            requestVideoToken();
        } else {
            onCoinUnavailable();
        }
        // Posted rather than run inline, so loading begins after this method and the request above
        // have returned.
        handler.post(new VideoLoadTask(this));
    }

    void requestVideoToken() {
        // The token reply goes to IjkTokenCallback; claimCoin waits until currentStep reads
        // "GET_TOKEN_STEP".
        send(ConfigKeys.VIDEO_TOKEN, videoParams(), new IjkTokenCallback(this, VideoTokenBean.class));
    }

    /**
     * Claims the coins of the video with the play token, once per token.
     */
    private void claimCoin() {
        // Returns unless the details, the finished token step and the token are all present, and
        // no claim is under way; a completion before the token step claims nothing.
        if (videoDetails == null || !"GET_TOKEN_STEP".equals(currentStep) || videoToken == null || coinRequesting) {
            return;
        }
        // Set before sending so the guard stops repeat claims.
        coinRequesting = true;
        showProgressDialog();
        HashMap<String, Object> params = videoParams();
        params.put("videoToken", videoToken.getVideoToken());
        send(ConfigKeys.VIDEO_COIN, params, new IjkCoinCallback(this, VideoCoinBean.class));
    }

    /**
     * No coins to earn on this video (none offered, none left or already claimed): no token is
     * asked for again.
     */
    void onCoinUnavailable() {
        // Zeroing the count is what keeps the token from being asked for again.
        tokenRetryCount = 0;
        Logger.debug(TAG, "no coins to earn on " + videoId);
    }

    /**
     * Likes the video once; a video already liked sends nothing.
     */
    void onLikeClick() {
        // Both "no details yet" and "already liked" send nothing.
        if (videoDetails == null || videoDetails.isApprove()) {
            return;
        }
        send(ConfigKeys.approveVideo, videoParams(), new IjkLikeCallback(this, PublicEmptyBean.class));
    }

    // ---- player

    /**
     * Before a source is set: the buffering sign shows until the player is prepared.
     */
    void prepareVideoView() {
        // The buffering sign replaces the play icon. Clearing needReloadVideo here means an error
        // must set it again for the next play to reload the source.
        bufferingView.setVisibility(View.VISIBLE);
        playIconView.setVisibility(View.GONE);
        needReloadVideo = false;
    }

    @Override
    public void initVideoView(IjkVideoView ijkVideoView, Activity activity) {
        // super runs first so that videoController exists before the listener is attached.
        super.initVideoView(ijkVideoView, activity);
        // VideoPlayerListener receives the controller's play and pause events.
        videoController.setPlayerStateListener(new VideoPlayerListener(this));
    }

    void onVideoPaused() {
        // The position is saved before the icon shows, and onPlayResumed later receives it.
        playInfo = videoView.getCurrentPosition();
        playIconView.setVisibility(View.VISIBLE);
        playerView.updatePausePlay();
    }

    void onPlayResumed(int pausedAt) {
        Logger.debug(TAG, "resumed at " + pausedAt);
        playerView.updatePausePlay();
        // Showing the controller after a resume lets the user see that playback continued.
        videoController.show();
    }

    /**
     * The first prepare starts playback and the screen-off watch.
     */
    @Override
    protected void onVideoPrepared() {
        // Every prepare hides the buffering sign, but only the first one starts playback and the
        // screen monitor.
        bufferingView.setVisibility(View.GONE);
        if (!hasPlayed) {
            hasPlayed = true;
            playIconView.setVisibility(View.GONE);
            screenMonitor.start(new VideoPauseListener(this));
            videoView.start();
            playerView.updatePausePlay();
            videoController.show();
        }
    }

    @Override
    protected void onPlaybackPaused() {
        onVideoPaused();
    }

    @Override
    protected void onPlaybackCompleted() {
        // Completion shows the play icon, sets the red packet to finished, and then tries the coin
        // claim.
        playIconView.setVisibility(View.VISIBLE);
        playerView.updatePausePlay();
        redPacketView.setState(RedGiftView.STATE_FINISHED);
        claimCoin();
    }

    @Override
    protected void onPlayerError(String message, int extra, int currentPosition) {
        // After an error the play icon returns and needReloadVideo is set, so the next play sets
        // the source again.
        bufferingView.setVisibility(View.GONE);
        playIconView.setVisibility(View.VISIBLE);
        needReloadVideo = true;
        ToastUtil.showToast(this, message);
    }

    @Override
    protected void onLandscape() {
        detailsView.onScreenFull();
    }

    @Override
    protected void onPortrait() {
        detailsView.onScreenExit();
    }

    // ---- comments

    /**
     * The comment lists grow after the details; the details stay scrolled to the top.
     */
    public void onCommentsLoaded() {
        detailsScroll.scrollTo(0, 0);
    }

    /**
     * The more-comments panel closed: replies written there show in the list.
     */
    public void onMoreCommentOrReplyHidden() {
        detailsView.reFrashComment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MOBILE_NETWORK) {
            // Play on the mobile network after all.
            if (resultCode == RESULT_OK && videoDetails != null) {
                // Resuming on mobile data hides the icon and registers the screen receiver again
                // before starting. It then passes the saved playInfo to onPlayResumed.
                playIconView.setVisibility(View.GONE);
                screenMonitor.registerReceiver();
                videoView.start();
                onPlayResumed(playInfo);
            }
        } else {
            // Results the base class does not use go to VideoPlayScreen, which also updates the
            // comment view.
            VideoPlayScreen.onActivityResult(this, detailsView, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled by the inherited handleBackPressed rather than by the default finish.
        handleBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only a playing video, so an already paused one keeps the position saved when it
        // was paused.
        if (videoView.isPlaying()) {
            videoView.pause();
            onVideoPaused();
        }
    }

    /**
     * The opener gets the video as it is now (like, coins): VideoPlayScreen.setChangedResult.
     */
    @Override
    public void finish() {
        // The result must be set before super.finish, or the opener would not receive it.
        VideoPlayScreen.setChangedResult(this, videoDetails);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen monitor and the banner loop both stop with the screen.
        screenMonitor.stop();
        bannerView.stopLoop();
    }
}

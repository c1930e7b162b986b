/*
 * Plays one video (extra "OPEN_VIDEO") in a FullScreenVideoView and fills the screen around it.
 * onCreate builds the views, starts a ScreenStateMonitor, then requests the details and banners
 * through VideoPlayScreen.send. VideoDetailsCallback passes the reply to showVideoDetails, which
 * starts the player. When coins remain, that method also starts the coin chain: requestUserAction,
 * an optional device check that comes back through proceed, the play token, and claimCoin at
 * completion. Control visibility runs on one message, 20, on hideHandler. Each path that shows
 * controls or changes auto-hide removes the pending message first, then reschedules it.
 */
package com.almemex.ds2.activity.video;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.base.BaseVideoPlayActivity;
import com.almemex.ds2.activity.screen.ScreenStateMonitor;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.BannerBean;
import com.almemex.ds2.bean.BrandBean;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.bean.VideoCoinBean;
import com.almemex.ds2.bean.VideoDetailsBean;
import com.almemex.ds2.bean.VideoImpExposureBean;
import com.almemex.ds2.bean.VideoTokenBean;
import com.almemex.ds2.callback.ErrorPresenter;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.component.RedGiftView;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.DateUtils;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;
import com.almemex.ds2.views.BannerView;
import com.almemex.ds2.views.EmojiView;
import com.almemex.ds2.views.FullScreenVideoView;
import com.almemex.ds2.views.LikeAnimView;
import com.almemex.ds2.views.MoreCommentOrReply;
import com.almemex.ds2.views.VideoCommentView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * The native video screen: a FullScreenVideoView with its own controls (tap to show, auto-hide,
 * swipe to seek, seek bar in percent, full screen), the details, like, follow the brand, banners,
 * comments, related videos and the coins earned by watching to the end.
 */
public class VideoPlayActivity extends BaseVideoPlayActivity implements ErrorPresenter {
    /**
     * These fields are package-private so that the listener and callback classes in this package,
     * which are built with this activity, can reach them.
     */
    FullScreenVideoView videoView;
    AudioManager audioManager;
    SeekBar progressSeekBar;
    Handler hideHandler = new ActivityHideHandler(this);
    TextView currentTimeText;
    TextView restCoinText;
    TextView approveTimesText;
    View quickGoHint;
    View quickBackHint;
    View sideControls;
    View topControls;
    View bottomControls;
    View centerControls;
    View extraControls;
    View coinLayout;
    /**
     * Starts true. A tap while it is true sends message 20 at once; a tap while it is false calls
     * showControls, which sets it back to true.
     */
    boolean controlsShowing = true;
    boolean isSeeking = false;
    /**
     * One of claimCoin's guards: no claim is sent while it is false. No code in this class sets
     * it.
     */
    boolean tokenReady = false;
    /**
     * Set by claimCoin before the request goes out, so a second completion, for example a replay,
     * sends no second claim while it stays true. It is not cleared within this class.
     */
    boolean coinRequesting = false;
    boolean detailsLoaded = false;
    int tokenRetryCount = 2;
    /**
     * Not assigned in this class. claimCoin, approveVideo, attentionBrand and showControls each
     * treat null as "nothing loaded yet" and do nothing.
     */
    VideoDetailsBean videoDetails;
    VideoTokenBean videoToken;
    BannerView bannerView;
    GlobalLoadingView loadingLayout;
    RedGiftView redPacketView;
    VideoCommentView detailsView;
    MoreCommentOrReply detailsOption;
    /** Where the video was opened from (list position), when the opener passed it. */
    VideoImpExposureBean sourceInfo;

    private String videoId;
    /**
     * True while playing. Pausing or completion turns it off so the controls stay up; showPlaying
     * turns it on again.
     */
    private boolean autoHide = true;
    private View seekHintLayout;
    private ImageView playButton;
    private TextView totalTimeText;
    private TextView coinNumText;
    private LikeAnimView likeView;
    private TextView attentionText;
    private EmojiView emojiView;
    private ScrollView detailsScroll;
    private ScreenStateMonitor screenMonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setPresenter(this) comes right after setContentView, before any request goes out, so the
        // device check has this activity as its ErrorPresenter and proceed target.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        setPresenter(this);
        // Every request's parameters are built from this id through videoParams; a missing extra
        // leaves it null.
        videoId = getIntent().getStringExtra("OPEN_VIDEO");
        sourceInfo = (VideoImpExposureBean) getIntent().getSerializableExtra("SOURCE_INFO");
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The views must exist before the requests below, because their callbacks write into them.
        initViews();
        screenMonitor = new ScreenStateMonitor(this);
        // Started here with a PlayerControlListener and stopped in onDestroy; handleScreenOff is
        // the pause this screen offers for a screen-off event.
        screenMonitor.start(new PlayerControlListener(this));
        loadVideoDetails();
        loadBanners();
    }

    private void initViews() {
        videoView = (FullScreenVideoView) findViewById(R.id.video_view);
        // Taps and swipes on the video reach GestureListener, which drives onTapWhilePlaying,
        // onTapWhilePaused and setSeekHintVisible.
        videoView.setOnTouchEventListener(new GestureListener(this));
        progressSeekBar = (SeekBar) findViewById(R.id.progress_seekbar);
        progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
        // The same bar is also stored in the inherited seekBar field.
        seekBar = progressSeekBar;
        currentTimeText = (TextView) findViewById(R.id.current_time);
        totalTimeText = (TextView) findViewById(R.id.total_time);
        restCoinText = (TextView) findViewById(R.id.rest_coin);
        coinNumText = (TextView) findViewById(R.id.coin_num);
        quickGoHint = findViewById(R.id.quick_go_hint);
        quickBackHint = findViewById(R.id.quick_back_hint);
        seekHintLayout = findViewById(R.id.seek_hint);
        topControls = findViewById(R.id.top_controls);
        bottomControls = findViewById(R.id.bottom_controls);
        sideControls = findViewById(R.id.side_controls);
        centerControls = findViewById(R.id.center_controls);
        extraControls = findViewById(R.id.extra_controls);
        coinLayout = findViewById(R.id.coin_layout);
        playButton = (ImageView) findViewById(R.id.play_button);
        bottomControls.setOnClickListener(new ControlsVisibleClickListener(this));
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Toggles on the player's current state, so one button serves as both pause and
                // play.
                if (videoView.isPlaying()) {
                    pause();
                } else {
                    resumePlay();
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
        likeView.setOnClickListener(new LikeClickListener(this));
        attentionText = (TextView) findViewById(R.id.attention_text);
        attentionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                attentionBrand();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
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

    /**
     * Callers add their own keys, such as sessionId or videoToken, to the map returned here.
     */
    private HashMap<String, Object> videoParams() {
        return VideoPlayScreen.videoParams(videoId);
    }

    private void send(String path, HashMap<String, Object> params, BeanCallback callback) {
        VideoPlayScreen.send(path, params, callback);
    }

    private void loadVideoDetails() {
        // The loading state is shown before each details request, including reloads.
        loadingLayout.showLoading();
        send(ConfigKeys.VIDEO_DETAILS, videoParams(), new VideoDetailsCallback(this, VideoDetailsBean.class));
    }

    private void loadBanners() {
        send(ConfigKeys.VIDEO_BANNER, videoParams(), new BannerCallback(this, BannerBean.class));
    }

    /**
     * Fills the details and starts the video. Coins to earn lock seeking until the end and start
     * the coin steps: user action check, then the play token.
     */
    void showVideoDetails(VideoDetailsBean details) {
        // The shared part of the details (like count, like state, emoji view) is filled by
        // VideoPlayScreen.showDetails; this screen then adds its own views.
        VideoPlayScreen.showDetails(this, details, approveTimesText, likeView, emojiView);
        ((TextView) findViewById(R.id.extra_play_times)).setText(getString(R.string.video_play_times,
                StringUtils.formatPlayTimes(details.getPlayTimes())));
        if (details.getBrand() != null) {
            showAttention(details.getBrand());
        }
        // Coins are earned only if the video offers them and this user has some left. For example,
        // isShowCoin 1 with userRestNum 3 gives true, while isShowCoin 1 with userRestNum 0 gives
        // false, so the layout hides and dragging stays on.
        boolean coins = details.getIsShowCoin() == 1 && details.getUserRestNum() > 0;
        coinNumText.setText(getString(R.string.video_coin_num, details.getCoinNum()));
        restCoinText.setText("" + details.getUserRestNum());
        coinLayout.setVisibility(coins ? View.VISIBLE : View.GONE);
        // Dragging to seek is off while coins can be earned.
        videoView.enableDragTouch(!coins);
        if (coins) {
            // The first try carries no session id; a 10001 reply leads to the device check, and
            // proceed then repeats this call with the session id.
            requestUserAction(null);
        }
        // The player is set up last, after the coin views and the first coin request.
        initVideoView(videoView, details.getVideoUrl());
    }

    void showAttention(BrandBean brand) {
        attentionText.setText(brand.getIsAttention() == 1 ? R.string.text_attentioned : R.string.text_attention);
        attentionText.setSelected(brand.getIsAttention() == 1);
    }

    /**
     * The check that this viewer may earn coins; a session id is sent once the device check has
     * passed. Success asks for the play token, code 10001 starts the device check.
     */
    private void requestUserAction(String sessionId) {
        HashMap<String, Object> params = videoParams();
        // The sessionId key is added only on the retry that follows the device check.
        if (sessionId != null) {
            params.put("sessionId", sessionId);
        }
        send(ConfigKeys.VIDEO_USER_ACTION, params, new UserActionCallback(this, PublicEmptyBean.class));
    }

    void requestVideoToken() {
        send(ConfigKeys.VIDEO_TOKEN, videoParams(), new PlayTokenCallback(this, VideoTokenBean.class));
    }

    /**
     * Claims the coins of the video with the play token, once per token.
     */
    private void claimCoin() {
        // Returns unless the details, the token flag and the token are all present, and no claim
        // is already under way. A completion before the token arrives therefore claims nothing.
        if (videoDetails == null || !tokenReady || videoToken == null || coinRequesting) {
            return;
        }
        // Set before sending, so the guard above stops repeat claims for this token.
        coinRequesting = true;
        showProgressDialog();
        HashMap<String, Object> params = videoParams();
        params.put("videoToken", videoToken.getVideoToken());
        send(ConfigKeys.VIDEO_COIN, params, new PlayCoinCallback(this, VideoCoinBean.class));
    }

    void showCoinFailMessage(String message) {
        ToastUtil.showToast(this, message);
    }

    /**
     * Likes the video once; a video already liked sends nothing.
     */
    void approveVideo() {
        // Both "no details yet" and "already liked" send nothing, so repeated taps do not send
        // repeated likes.
        if (videoDetails == null || videoDetails.isApprove()) {
            return;
        }
        send(ConfigKeys.approveVideo, videoParams(), new PlayLikeCallback(this, PublicEmptyBean.class));
    }

    /**
     * Follows the brand of the video, or unfollows it when followed.
     */
    private void attentionBrand() {
        // Nothing is sent before the details arrive or when the video has no brand.
        if (videoDetails == null || videoDetails.getBrand() == null) {
            return;
        }
        showProgressDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("attentionValue", videoDetails.getBrand().getBrandId());
        // The request asks for the opposite of the current state: a followed brand (1) sends 0,
        // and anything else sends 1.
        params.put("attention", videoDetails.getBrand().getIsAttention() == 1 ? 0 : 1);
        params.put("attentionType", 1);
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("guestId", DS2Application.getInstance().getGuestId());
        send(ConfigKeys.ATTENTION_SET, params, new AttentionCallback(this, PublicEmptyBean.class));
    }

    // ---- the device check (TopBaseActivity.startSession) for the user action

    @Override
    public void proceed(String sessionId) {
        // Called once the device check passes; it repeats the user-action request with the session
        // id the check produced.
        requestUserAction(sessionId);
    }

    @Override
    public void showError(boolean show, Context context, String message) {
        // Errors the caller marks as not to show produce no toast.
        if (show) {
            ToastUtil.showToast(context, message);
        }
    }

    // ---- controls

    void onTapWhilePlaying() {
        // With the controls up, any pending message 20 is removed and one is sent at once, so a
        // tap acts immediately and no earlier delayed copy fires later.
        if (controlsShowing) {
            hideHandler.removeMessages(20);
            hideHandler.sendEmptyMessage(20);
        } else {
            showControls();
        }
    }

    void onTapWhilePaused() {
        showControls();
    }

    private void showControls() {
        topControls.setVisibility(View.VISIBLE);
        bottomControls.setVisibility(View.VISIBLE);
        sideControls.setVisibility(View.VISIBLE);
        centerControls.setVisibility(View.VISIBLE);
        extraControls.setVisibility(View.VISIBLE);
        // The coin layout follows the same rule as showVideoDetails (coins offered and some left),
        // so showing the controls never reveals it for a video without coins.
        coinLayout.setVisibility(videoDetails != null && videoDetails.getIsShowCoin() == 1
                && videoDetails.getUserRestNum() > 0 ? View.VISIBLE : View.GONE);
        controlsShowing = true;
        // The earlier timer is removed first so that only one delayed message is pending. While
        // autoHide is false, none is scheduled and the controls stay up.
        hideHandler.removeMessages(20);
        if (autoHide) {
            hideHandler.sendEmptyMessageDelayed(20, 3000);
        }
    }

    /**
     * While playing the controls hide by themselves; while paused they stay.
     */
    void setAutoHideEnabled(boolean enabled) {
        autoHide = enabled;
        // Any pending message is dropped in both cases. A new 3000 ms one is scheduled only when
        // enabling while the controls are showing.
        hideHandler.removeMessages(20);
        if (enabled && controlsShowing) {
            hideHandler.sendEmptyMessageDelayed(20, 3000);
        }
    }

    /**
     * The swipe hint: the controls stay up while it shows and hide 2 s after it goes.
     */
    void setSeekHintVisible(boolean visible) {
        // While the hint shows, the controls are shown and the pending message is removed so they
        // stay up. When the hint goes, a 2000 ms message is added, but only while autoHide is on.
        seekHintLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            showControls();
            hideHandler.removeMessages(20);
        } else if (autoHide) {
            hideHandler.sendEmptyMessageDelayed(20, 2000);
        }
    }

    void handleScreenOff() {
        // A screen-off event pauses playback in the same way as leaving the screen does.
        pause();
    }

    private void resumePlay() {
        // play starts the player; showPlaying then switches the button and turns auto-hide on.
        play();
        showPlaying();
    }

    private void showPlaying() {
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        setAutoHideEnabled(true);
    }

    // ---- player hooks

    @Override
    protected void onPlayerPrepared(MediaPlayer mediaPlayer) {
        // The total time can only be shown once the player is prepared and knows the duration.
        totalTimeText.setText(DateUtils.formatDuration(videoView.getDuration()));
    }

    @Override
    protected void onPlaybackStarted() {
        showPlaying();
    }

    @Override
    protected void onPlaybackPaused() {
        // On pause the button offers play, auto-hide is turned off before showControls, and so the
        // shown controls stay up.
        playButton.setImageResource(android.R.drawable.ic_media_play);
        setAutoHideEnabled(false);
        showControls();
    }

    @Override
    protected void onPlayerCompletion(MediaPlayer mediaPlayer) {
        playButton.setImageResource(android.R.drawable.ic_media_play);
        setAutoHideEnabled(false);
        showControls();
        // On completion the red packet shows its finished state. claimCoin then sends the claim
        // only if the token step has finished and no claim has been sent.
        redPacketView.setState(RedGiftView.STATE_FINISHED);
        claimCoin();
    }

    @Override
    protected void onPlayerError(String message, int what, int extra) {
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
        // Results the base class does not use go to VideoPlayScreen, which also updates the
        // comment view.
        VideoPlayScreen.onActivityResult(this, detailsView, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is handled by the inherited handleBackPressed rather than by the default finish.
        handleBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground.
        pause();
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
        // The monitor is stopped and every message on hideHandler is removed, so no message
        // reaches the destroyed views.
        screenMonitor.stop();
        hideHandler.removeCallbacksAndMessages(null);
        bannerView.stopLoop();
    }
}

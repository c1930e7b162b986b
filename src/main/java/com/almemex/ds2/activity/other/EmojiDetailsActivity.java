/*
 * Shows one emoji image full size with a retry path and lets the user share it to WeChat, WeChat
 * Moments, QQ or Sina through the UMeng share API. Glide loads the image into emojiImage with an
 * EmojiGlideListener built on this activity. EmojiLoadStateListener and EmojiLoadRunnable are also
 * built on this activity and created once per screen. A retry tap hides the error view, shows the
 * image view and posts loadRunnable on the inherited handler. onDestroy removes that runnable and
 * clears Glide's request for the view.
 */
package com.almemex.ds2.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * One emoji of a video in big (extras EMOJI_URL, VIDEO_ID, EMOJI_ID): an error view with retry
 * when the image does not load, and a share bar.
 */
public class EmojiDetailsActivity extends TopBaseActivity implements View.OnClickListener {

    /**
     * The same URL is both loaded by Glide and wrapped in the UMImage that is shared.
     */
    String emojiUrl;
    private String videoId;
    private String emojiId;

    ImageView emojiImage;
    View errorLayout;
    View retryView;

    ImageLoader.ImageLoadCallback loadCallback = new EmojiLoadStateListener(this);
    /**
     * Kept as a single instance so handler.removeCallbacks in onDestroy matches exactly what
     * onClick posted.
     */
    Runnable loadRunnable = new EmojiLoadRunnable(this);
    private UMShareListener shareListener = new EmojiShareListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_details);
        setTitle(R.string.emoji_details_title);

        emojiUrl = getIntent().getStringExtra("EMOJI_URL");
        videoId = getIntent().getStringExtra("VIDEO_ID");
        emojiId = getIntent().getStringExtra("EMOJI_ID");

        emojiImage = (ImageView) findViewById(R.id.emoji_image);
        errorLayout = findViewById(R.id.emoji_error);
        retryView = findViewById(R.id.emoji_retry);
        retryView.setOnClickListener(this);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_wechat_circle).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_sina).setOnClickListener(this);

        // With asBitmap, Glide decodes the image as one still bitmap, so an animated image shows a
        // single frame here.
        Glide.with(this).load(emojiUrl).asBitmap()
                .listener(new EmojiGlideListener(this)).into(emojiImage);
    }

    private void share(SHARE_MEDIA platform) {
        // A null or empty videoId is reported as an empty string, while emojiId is passed
        // unchanged.
        StatEvents.reportShareEmoji(platform.toString(), StringUtils.isEmpty(videoId) ? "" : videoId, emojiId);
        // Shares the image built from the URL rather than a link, and shareListener receives the
        // outcome.
        new ShareAction(this).setPlatform(platform).withMedia(new UMImage(this, emojiUrl))
                .setCallback(shareListener).share();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.emoji_retry:
                // The error view is swapped back for the image view before the reload is queued,
                // so the image view is visible while the load runs.
                errorLayout.setVisibility(View.GONE);
                emojiImage.setVisibility(View.VISIBLE);
                // The reload is posted rather than run directly, so it starts after this click has
                // finished being handled.
                handler.post(loadRunnable);
                break;
            case R.id.share_wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_wechat_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.share_sina:
                share(SHARE_MEDIA.SINA);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // A load still running would post loadRunnable again when it fails.
        handler.removeCallbacks(loadRunnable);
        // Clears Glide's pending request for the view, so a late result is not delivered into a
        // destroyed screen.
        Glide.clear(emojiImage);
        super.onDestroy();
    }
}

package com.almemex.ds2.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.BrandBean;
import com.almemex.ds2.bean.VideoDetailsBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.LoginManager;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.views.EmojiView;
import com.almemex.ds2.views.LikeAnimView;
import com.almemex.ds2.views.VideoCommentView;
import com.almemex.ds2.views.VideoPlayFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the native and the ijk player screens do alike: the video requests, the details shown, the
 * results they take and the result they give their opener.
 */
final class VideoPlayScreen {
    /** Opens the login screen after the red gift asked a guest to log in. */
    static final int REQUEST_RED_GIFT_LOGIN = 17185;
    static final int REQUEST_LOGIN = 17186;

    private VideoPlayScreen() {
    }

    static HashMap<String, Object> videoParams(String videoId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("guestId", DS2Application.getInstance().getGuestId());
        return params;
    }

    static void send(String path, HashMap<String, Object> params, BeanCallback callback) {
        org.xutils.http.RequestParams request = new RequestBuilder(AppConfig.getInstance().buildUrl(path))
                .setJsonBody(params).getRequest();
        RequestManager.getInstance().send(request, callback);
    }

    /**
     * Title, plays, description, labels, likes, the brand and the emoji strip of the video.
     */
    static void showDetails(Activity activity, VideoDetailsBean details, TextView approveTimesText,
                            LikeAnimView likeView, EmojiView emojiView) {
        ((TextView) activity.findViewById(R.id.video_title)).setText(details.getVideoTitle());
        ((TextView) activity.findViewById(R.id.details_title)).setText(details.getVideoTitle());
        ((TextView) activity.findViewById(R.id.play_times)).setText(activity.getString(R.string.video_play_times,
                StringUtils.formatPlayTimes(details.getPlayTimes())));
        ((TextView) activity.findViewById(R.id.video_description)).setText(details.getVideoDescription());
        ((VideoPlayFlowLayout) activity.findViewById(R.id.video_labels)).create(details.getLabels());
        approveTimesText.setText(StringUtils.formatNumber(details.getApproveTimes()));
        likeView.setChecked(details.isApprove());
        BrandBean brand = details.getBrand();
        activity.findViewById(R.id.brand_layout).setVisibility(brand == null ? View.GONE : View.VISIBLE);
        if (brand != null) {
            ((TextView) activity.findViewById(R.id.brand_name)).setText(brand.getBrandName());
            ImageLoader.loadUrl(brand.getBrandIconUrl(), (ImageView) activity.findViewById(R.id.brand_icon));
        }
        if (details.isEnableEmoji()) {
            emojiView.setVisibility(View.VISIBLE);
            emojiView.findEmojiList(details.getVideoId());
        } else {
            emojiView.setVisibility(View.GONE);
        }
    }

    /**
     * The login asked for by the red gift, and the comment input's results.
     */
    static void onActivityResult(Activity activity, VideoCommentView detailsView, int requestCode, int resultCode,
                                 Intent data) {
        if (requestCode == REQUEST_RED_GIFT_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                LoginManager.getInstance().checkLogin(activity, null, true, REQUEST_LOGIN);
            }
        } else if (requestCode >= VideoCommentView.REQ_CODE_V10 && requestCode <= VideoCommentView.REQ_CODE_V1) {
            detailsView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The opener gets the video as it is now (like, coins) under RSULT_CHANGE_COIN and under
     * VideoDetailsBean's name (HomeFragment reads that one).
     */
    static void setChangedResult(Activity activity, VideoDetailsBean videoDetails) {
        if (videoDetails != null) {
            ArrayList<VideoDetailsBean> changed = new ArrayList<>();
            changed.add(videoDetails);
            Intent data = new Intent();
            data.putExtra("RSULT_CHANGE_COIN", changed);
            data.putExtra(VideoDetailsBean.class.getName(), videoDetails);
            activity.setResult(Activity.RESULT_OK, data);
        }
    }
}

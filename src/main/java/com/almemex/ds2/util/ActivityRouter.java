package com.almemex.ds2.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.almemex.ds2.activity.brand.BrandDetailActivity;
import com.almemex.ds2.activity.special.SpecialDetailActivity;
import com.almemex.ds2.activity.video.VideoPlayActivity;
import com.almemex.ds2.activity.video.VideoPlayByIjkActivity;
import com.almemex.ds2.activity.web.WebByManLvActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.BannerItemBean;

/**
 * Opens the screens that a video id or a banner points at.
 */
public class ActivityRouter {

    private static final String TAG = "ActivityRouter";

    /** Banner targets by objType: id is a video, brand or column id; a web banner carries url. */
    public static final String OBJ_VIDEO = "1";
    public static final String OBJ_BRAND = "2";
    public static final String OBJ_SPECIAL = "3";
    public static final String OBJ_WEB = "4";

    private static ActivityRouter instance;

    public static synchronized ActivityRouter getInstance() {
        if (instance == null) {
            instance = new ActivityRouter();
        }
        return instance;
    }

    /**
     * The player chosen by the stored switch info: the native player unless it selects ijk.
     */
    public Class<?> getVideoActivityClass() {
        return DS2Application.getInstance().getSwitchInfo().isNativePlayer() ? VideoPlayActivity.class
                : VideoPlayByIjkActivity.class;
    }

    /**
     * Opens the player with the video id as OPEN_VIDEO. With forResult and an Activity context the
     * result comes back under requestCode.
     */
    public void openVideo(Context context, String videoId, boolean forResult, int requestCode) {
        Intent intent = new Intent(context, getVideoActivityClass());
        intent.putExtra("OPEN_VIDEO", videoId);
        start(context, intent, forResult, requestCode);
    }

    /**
     * Opens a banner's target by its objType; an unknown type opens nothing.
     */
    public void open(Context context, BannerItemBean item) {
        Intent intent;
        if (OBJ_VIDEO.equals(item.getObjType())) {
            openVideo(context, item.getId(), false, -1);
            return;
        } else if (OBJ_BRAND.equals(item.getObjType())) {
            intent = new Intent(context, BrandDetailActivity.class);
            intent.putExtra("BrandDetail", item.getId());
        } else if (OBJ_SPECIAL.equals(item.getObjType())) {
            intent = new Intent(context, SpecialDetailActivity.class);
            intent.putExtra("SpecialDetail", item.getId());
        } else if (OBJ_WEB.equals(item.getObjType()) && !StringUtils.isEmpty(item.getUrl())) {
            intent = new Intent(context, WebByManLvActivity.class);
            intent.putExtra("ACCESS_URL", item.getUrl());
            intent.putExtra("TITLE_NAME", item.getTitle());
        } else {
            Logger.debug(TAG, "no target for banner objType " + item.getObjType());
            return;
        }
        start(context, intent, false, -1);
    }

    /**
     * Opens the banner's target and reports the click under type and event with its index.
     */
    public void openBanner(Context context, BannerItemBean item, int index, String type, String event) {
        open(context, item);
        StatEvents.reportGenericClick(type, event, String.valueOf(index), item.getObjType(), item.getId());
    }

    private void start(Context context, Intent intent, boolean forResult, int requestCode) {
        if (context instanceof Activity) {
            if (forResult) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}

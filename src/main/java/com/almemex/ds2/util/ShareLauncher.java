/*
 * Fetches share settings from the server and then opens the matching share screen.
 * requestShareInfo shows a progress dialog on the first activity in ActivityStack and posts
 * guestId, userId and activityId to the share-control path. ShareCallback hides the dialog and
 * then calls onShareInfo, or calls startShareActivity directly on failure. hasProfit picks the
 * screen, and the activityId from the reply is passed on as an intent extra.
 */
package com.almemex.ds2.util;

import android.content.Intent;

import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.activity.share.ShareAPPActivity;
import com.almemex.ds2.activity.share.ShareAPPWebActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.ShareCtrlBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;

import java.util.HashMap;

import org.xutils.http.RequestParams;

public class ShareLauncher {
    private BeanCallback shareCallback ;
    TopBaseActivity currentActivity ;
    boolean hasProfit = false;
    private int coinsCount;
    /**
     * Starts at 1 and is replaced by each non-null reply; a failed or empty reply reuses the last
     * value.
     */
    private int activityId = 1;
        public static final int SHARE_CODE_D = 85;
        public static final int SHARE_CODE_C = 86;
        public static final int SHARE_CODE_B = 87;
        public static final int SHARE_CODE_A = 88;

    public ShareLauncher() {
        shareCallback  = new ShareCallback(this, ShareCtrlBean.class);
    }

    public void requestShareInfo() {
        int activitiesSize = ActivityStack.getInstance().getActivities().size();
        if (activitiesSize > 0){
            // Takes index 0 of ActivityStack's list, which must be a TopBaseActivity or the cast
            // throws.
            currentActivity = (TopBaseActivity) ActivityStack.getInstance().getActivities().get(0);
            currentActivity.showProgressDialog();
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        // Always sent as the string "1", whatever the activityId field holds.
        params.put("activityId", "1");
        RequestParams request = new RequestBuilder(AppConfig.getInstance().getBaseUrl() + ConfigKeys.SHARE_CTRL_PATH).setJsonBody(params).getRequest();
        RequestManager.getInstance().send(request, shareCallback);
    }

    final void onShareInfo(String uri, Object data, String errorMsg) {
        ShareCtrlBean sharRm = (ShareCtrlBean) data;
        if (sharRm == null) {
            startShareActivity(hasProfit);
        } else {
            activityId = sharRm.getActivityId();
            // Needs both status 1 and a positive sharer profit, and the coins count then comes
            // from getProfit, not getSharerProfit. Otherwise hasProfit keeps its earlier value.
            if (sharRm.getStatus() == 1 && sharRm.getSharerProfit() > 0) {
                hasProfit = true;
                coinsCount = sharRm.getProfit();
                startShareActivity(hasProfit);
            } else {
                startShareActivity(hasProfit);
            }
        }
    }

    final void startShareActivity(boolean hasProfit){
        Intent intent = new Intent();
        if (hasProfit) {
            intent.setClass(DS2Application.getInstance(), ShareAPPWebActivity.class);
            // The extra key is this literal string, so the receiving activity must read exactly
            // this key.
            intent.putExtra("ShareAPPActivity.INTENT_KEY_COINS_COUNT", coinsCount);
        } else {
            intent.setClass(DS2Application.getInstance(), ShareAPPActivity.class);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from the application
        // context rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   //如果是在service中，需要加此行。
        intent.putExtra("activityId", activityId);
        DS2Application.getInstance().startActivity(intent);
    }


}

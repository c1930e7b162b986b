package com.almemex.ds2.util;

import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;

/**
 * The progress dialog is hidden before any share page opens. A failed request still opens a share
 * page, chosen by the hasProfit value left from earlier calls.
 */
class ShareCallback extends BeanCallback {
    final ShareLauncher launcher ;

    ShareCallback(ShareLauncher shareLauncher, Class  type) {
        super(type);
        launcher = shareLauncher;
    }

    @Override
    public void success(String uri, Object callObject, String resultRaw) {
        super.success(uri, callObject, resultRaw);
        Logger.error(ConfigKeys.SHARE_CTRL_PATH, "success");
        if (launcher.currentActivity != null){
            launcher.currentActivity.hideProgressDialog();
        }
        launcher.onShareInfo(uri, callObject, resultRaw);
    }

    @Override
    public void error(Throwable throwable, String uri, String errorMsg) {
        super.error(throwable, uri, errorMsg);
        Logger.error(ConfigKeys.SHARE_CTRL_PATH, "error");
        if (launcher.currentActivity != null){
            launcher.currentActivity.hideProgressDialog();
        }
        launcher.startShareActivity(launcher.hasProfit);
    }
}

/*
 * Receives the share-control reply for a ShareLauncher. On both outcomes it hides the progress
 * dialog, if the launcher found an activity to show it on.
 */
package com.almemex.ds2.util;

import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;

class ShareCallback extends BeanCallback {
    final ShareLauncher launcher ;

    ShareCallback(ShareLauncher shareLauncher, Class  type) {
        super(type);
        launcher = shareLauncher;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        Logger.error(ConfigKeys.SHARE_CTRL_PATH, "success");
        if (launcher.currentActivity != null){
            launcher.currentActivity.hideProgressDialog();
        }
        launcher.onShareInfo(code, data, message);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        Logger.error(ConfigKeys.SHARE_CTRL_PATH, "error");
        if (launcher.currentActivity != null){
            launcher.currentActivity.hideProgressDialog();
        }
        // A failed request still opens a share screen, using whatever hasProfit an earlier reply
        // left, so it starts out as the plain ShareAPPActivity.
        launcher.startShareActivity(launcher.hasProfit);
    }
}

/*
 * Clears the app cache for the settings screen and then updates its views. It deletes the cache,
 * logs how many entries remain in the files directory, toasts the freed size, swaps the clearing
 * view for the cleared view and resets the size text.
 */
package com.almemex.ds2.activity.other;

import android.view.View;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.util.CacheUtil;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.ToastUtil;

import java.io.File;

class ClearCacheRunnable implements Runnable {

    final UserSettingActivity activity;

    ClearCacheRunnable(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CacheUtil.clearCache(DS2Application.getInstance());
        Logger.debug("str", new File(DS2Application.getInstance().getFilesDir()
                .getAbsolutePath()).list().length + "length");
        // cacheSizeText must be read here, before it is reset to 0MB below; otherwise the toast
        // would always report 0MB.
        ToastUtil.showToast(activity.context, "成功清理缓存" + activity.cacheSizeText.getText());
        activity.clearingView.setVisibility(View.GONE);
        activity.clearedView.setVisibility(View.VISIBLE);
        activity.cacheSizeText.setText("0MB");
    }
}

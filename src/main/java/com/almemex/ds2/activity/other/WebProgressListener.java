/*
 * Mirrors the WebView's load progress onto the web screen's progress bar and, at 100, asks the
 * progress handler to fade the bar out.
 */
package com.almemex.ds2.activity.other;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressListener extends WebChromeClient {

    final SettingWebActivity activity;

    WebProgressListener(SettingWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // The bar is made visible on every update, so a bar faded after one page load comes back
        // when the next load reports progress.
        activity.progressBar.setVisibility(View.VISIBLE);
        if (newProgress == 100) {
            // The fade is posted 100 ms later, and each report of 100 queues one more message.
            activity.progressHandler.sendMessageDelayed(activity.progressHandler.obtainMessage(), 100);
        }
        super.onProgressChanged(view, newProgress);
    }
}

/*
 * Maps xUtils progress callbacks for file transfers onto no-op hooks and adds a percentage to each
 * loading event. A successful result is cast to File and passed through handleFile to onFileReady,
 * so overriding handleFile without calling super skips onFileReady.
 */
package com.almemex.ds2.network;

import java.io.File;

public class FileCallback<T> implements org.xutils.common.Callback.ProgressCallback {

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        onCancel();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        handleError(ex);
    }

    @Override
    public void onFinished() {
        onFinish();
    }

    @Override
    public void onSuccess(Object result) {
        handleFile((File) result);
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // The percentage is current divided by one hundredth of total. For example, total 2000 and
        // current 500 give fraction 20 and progress 25. A total under 100 makes fraction 0, so
        // progress stays 0.
        int progress = 0;
        int fraction = (int) (total / 100);
        if (fraction != 0) {
            progress = (int) (current / fraction);
        }
        onProgress(total, current, isDownloading, progress);
    }

    @Override
    public void onStarted() {
        onStart();
    }

    @Override
    public void onWaiting() {
        onLoading();
    }

    public void handleFile(File file) {
        onFileReady(file);
    }

    public void handleError(Throwable error) {

    }

    public void onFinish() {

    }

    public void onCancel() {

    }

    public void onFileReady(File file) {

    }

    public void onProgress(long total, long current, boolean isDownloading, int progress) {

    }

    public void onStart() {

    }

    public void onLoading() {

    }
}

package com.almemex.ds2.network;

import java.io.File;

public class FileCallback<T> implements c.b.b.a_2.h {

    @Override
    public void onCancelled(c.b.b.a_2.d_2 cex) {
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
    public void a(long total, long current, boolean isDownloading) {
        int progress = 0;
        int fraction = (int) (total / 100);
        if (fraction != 0) {
            progress = (int) (current / fraction);
        }
        onProgress(total, current, isDownloading, progress);
    }

    @Override
    public void a() {
        onStart();
    }

    @Override
    public void b() {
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

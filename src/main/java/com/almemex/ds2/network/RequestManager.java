package com.almemex.ds2.network;

import java.io.File;

public class RequestManager {

    private static RequestManager instance = null;
    private RequestExecutor executor;

    private RequestManager() {
        executor = new RequestExecutorImpl();
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }


    public void send(c.b.f.h request, c.b.b.a_2.e<?> callback) {
        executor.send(request, callback);
    }

    public void sendCached(c.b.f.h request, c.b.b.a_2.e<?> callback) {
        executor.sendCached(request, callback);
    }

    public void downloadResumable(c.b.f.h request, File target, boolean autoRename, c.b.b.a_2.e<?> callback) {
        executor.downloadResumable(request, target, autoRename, callback);
    }

    public void download(c.b.f.h request, File target, c.b.b.a_2.e<?> callback) {
        executor.download(request, target, callback);
    }

    public void cancel(c.b.f.h request) {
        executor.cancel(request);
    }

    public c.b.b.a_2.c_2 newCall(c.b.f.h request, c.b.b.a_2.e<?> callback) {
        return executor.newCall(request, callback);
    }

    public c.b.b.a_2.c_2 newDownloadCall(c.b.f.h request, c.b.b.a_2.e<?> callback) {
        return executor.newDownloadCall(request, callback);
    }
}

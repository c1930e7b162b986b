/*
 * Lazily created singleton that forwards every call unchanged to one RequestExecutorImpl built in
 * its constructor. All callers of getInstance therefore share one executor, and changing the
 * implementation only touches the constructor.
 */
package com.almemex.ds2.network;

import java.io.File;

public class RequestManager {

    private static RequestManager instance = null;
    /**
     * Assigned only in the constructor; every public method delegates to it without adding any
     * behaviour.
     */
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


    public void send(org.xutils.http.RequestParams request, org.xutils.common.Callback.CommonCallback<?> callback) {
        executor.send(request, callback);
    }

    public void sendCached(org.xutils.http.RequestParams request, org.xutils.common.Callback.CommonCallback<?> callback) {
        executor.sendCached(request, callback);
    }

    public void downloadResumable(org.xutils.http.RequestParams request, File target, boolean autoRename, org.xutils.common.Callback.CommonCallback<?> callback) {
        executor.downloadResumable(request, target, autoRename, callback);
    }

    public void download(org.xutils.http.RequestParams request, File target, org.xutils.common.Callback.CommonCallback<?> callback) {
        executor.download(request, target, callback);
    }

    public void cancel(org.xutils.http.RequestParams request) {
        executor.cancel(request);
    }

    /**
     * Unlike send, this returns a Cancelable handle, so the caller can stop this particular
     * request later.
     */
    public org.xutils.common.Callback.Cancelable newCall(org.xutils.http.RequestParams request, org.xutils.common.Callback.CommonCallback<?> callback) {
        return executor.newCall(request, callback);
    }

    public org.xutils.common.Callback.Cancelable newDownloadCall(org.xutils.http.RequestParams request, org.xutils.common.Callback.CommonCallback<?> callback) {
        return executor.newDownloadCall(request, callback);
    }
}

/*
 * Routes every request through xUtils' shared HTTP manager and remembers each started call's
 * Cancelable under its RequestParams, so cancel can stop it later. send, sendCached and the two
 * download helpers all end in newCall or newDownloadCall. Those methods pick the HTTP method and
 * pass the returned handle through track. The helpers only set cache age or save-file options on
 * the params first. The running map is shared by track and cancel and guarded by synchronizing on
 * the map itself.
 */
package com.almemex.ds2.network;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Sends requests through xUtils. A request with a body (or body parameters) is a POST, any other a
 * GET. Each running request can be cancelled by the request object that started it.
 */
public class RequestExecutorImpl implements RequestExecutor {

    /** Cached answers are kept this long (ms) and handed to a CacheCallback before the fresh one. */
    private static final long CACHE_MAX_AGE = 24L * 60 * 60 * 1000;

    /**
     * Weak keys let a params object that nothing else holds leave the map along with its handle;
     * starting the same params twice keeps only the newer handle.
     */
    private final Map<RequestParams, Callback.Cancelable> running = new WeakHashMap<>();

    @Override
    public void send(RequestParams request, Callback.CommonCallback<?> callback) {
        newCall(request, callback);
    }

    @Override
    public Callback.Cancelable newCall(RequestParams request, Callback.CommonCallback<?> callback) {
        // Example: params with only query parameters and no body content give GET; adding one body
        // parameter turns the same params into a POST.
        HttpMethod method = request.getBodyContent() != null || !request.getBodyParams().isEmpty()
                ? HttpMethod.POST : HttpMethod.GET;
        return track(request, x.http().request(method, request, callback));
    }

    @Override
    public Callback.Cancelable newDownloadCall(RequestParams request, Callback.CommonCallback<?> callback) {
        return track(request, x.http().get(request, callback));
    }

    @Override
    public void sendCached(RequestParams request, Callback.CommonCallback<?> callback) {
        request.setCacheMaxAge(CACHE_MAX_AGE);
        send(request, callback);
    }

    @Override
    public void downloadResumable(RequestParams request, File target, boolean autoRename, Callback.CommonCallback<?> callback) {
        request.setSaveFilePath(target.getAbsolutePath());
        request.setAutoResume(true);
        request.setAutoRename(autoRename);
        newDownloadCall(request, callback);
    }

    @Override
    public void download(RequestParams request, File target, Callback.CommonCallback<?> callback) {
        request.setSaveFilePath(target.getAbsolutePath());
        request.setAutoResume(false);
        newDownloadCall(request, callback);
    }

    @Override
    public void cancel(RequestParams request) {
        Callback.Cancelable call;
        synchronized (running) {
            // Removing under the lock and cancelling outside it keeps the xUtils cancel call out
            // of the locked section; a second cancel for the same params finds nothing and does
            // nothing.
            call = running.remove(request);
        }
        if (call != null) {
            call.cancel();
        }
    }

    private Callback.Cancelable track(RequestParams request, Callback.Cancelable call) {
        synchronized (running) {
            running.put(request, call);
        }
        return call;
    }
}

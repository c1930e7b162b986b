/*
 * Abstraction over xUtils HTTP operations that RequestManager delegates to. It covers
 * fire-and-forget sends, sends that return a Cancelable handle, cached sends, plain and resumable
 * downloads into a target file, and cancellation keyed by RequestParams.
 */
package com.almemex.ds2.network;

import java.io.File;

public interface RequestExecutor {

    void send(org.xutils.http.RequestParams request, org.xutils.common.Callback.CommonCallback<?> callback);

    org.xutils.common.Callback.Cancelable newCall(org.xutils.http.RequestParams request, org.xutils.common.Callback.CommonCallback<?> callback);

    org.xutils.common.Callback.Cancelable newDownloadCall(org.xutils.http.RequestParams request, org.xutils.common.Callback.CommonCallback<?> callback);

    void sendCached(org.xutils.http.RequestParams request, org.xutils.common.Callback.CommonCallback<?> callback);

    void downloadResumable(org.xutils.http.RequestParams request, File target, boolean autoRename, org.xutils.common.Callback.CommonCallback<?> callback);

    void download(org.xutils.http.RequestParams request, File target, org.xutils.common.Callback.CommonCallback<?> callback);

    void cancel(org.xutils.http.RequestParams request);
}

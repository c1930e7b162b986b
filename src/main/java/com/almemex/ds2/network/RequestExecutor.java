package com.almemex.ds2.network;

import java.io.File;

public interface RequestExecutor {

    void send(c.b.f.h request, c.b.b.a_2.e<?> callback);

    c.b.b.a_2.c_2 newCall(c.b.f.h request, c.b.b.a_2.e<?> callback);

    c.b.b.a_2.c_2 newDownloadCall(c.b.f.h request, c.b.b.a_2.e<?> callback);

    void sendCached(c.b.f.h request, c.b.b.a_2.e<?> callback);

    void downloadResumable(c.b.f.h request, File target, boolean autoRename, c.b.b.a_2.e<?> callback);

    void download(c.b.f.h request, File target, c.b.b.a_2.e<?> callback);

    void cancel(c.b.f.h request);
}

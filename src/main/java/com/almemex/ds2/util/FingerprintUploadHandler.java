/*
 * Handles the outcome of a device-fingerprint upload and reports back into the owning
 * SessionManager. Code 1 means success: the session id is reported, and it is bound only when no
 * guest id is stored yet. Any other code, or a null message, is a failure. A failure logs and
 * reports the time since the manager's lastOpenTime together with the code, using -1000 as the
 * code when the message is null.
 */
package com.almemex.ds2.util;

import android.os.Handler;
import android.os.Message;

import com.almemex.ds2.app.DS2Application;

class FingerprintUploadHandler
    extends Handler
{

    final SessionManager uploader;

    FingerprintUploadHandler(SessionManager sessionmanager)
    {
        super();
        uploader = sessionmanager;
    }

    @Override
    public void handleMessage(Message message)
    {
        Logger.debug(uploader.TAG, (new StringBuilder()).append("\u4E0A\u4F20\u8BBE\u5907\u6307\u7EB9\u7ED3\u679C").append(message.what).toString());
        if (message != null && message.what == 1)
        {
            Logger.debug(uploader.TAG, (new StringBuilder()).append("\u8BBE\u5907\u6307\u7EB9\u4E0A\u4F20\u6210\u529F,\u53BBgetAccessToken").toString());
            uploader.reportSessionId(uploader.sessionId);
            if (StringUtils.isEmpty(DS2Application.getInstance().getGuestId()))
            {
                uploader.bindSession(uploader.sessionId);
            }
        } else
        {
            Logger.debug(uploader.TAG, (new StringBuilder()).append("\u8BBE\u5907\u6307\u7EB9\u4E0A\u4F20\u5931\u8D25,\u8017\u8D39\u65F6\u95F4\u4E3A:").append(System.currentTimeMillis() - uploader.lastOpenTime).append("  Code:").append(message != null ? message.what : -1000).toString());
            // Both values are sent as decimal strings. For example, an upload opened 2500 ms ago
            // that fails with code 3 reports "2500" and "3".
            StatEvents.reportDeviceUpload((new StringBuilder()).append("").append(System.currentTimeMillis() - uploader.lastOpenTime).toString(), message != null ? (new StringBuilder()).append("").append(message.what).toString() : "-1000");
            Logger.debug(uploader.TAG, (new StringBuilder()).append("\u8BBE\u5907\u6307\u7EB9\u4E0A\u4F20\u5931\u8D25 setToken\u7528\u7A7A\u5B57\u7B26\u4E32").toString());
            // On failure the application is marked disconnected and the listener, if set, gets
            // onClose.
            DS2Application.getInstance().setConnected(false);
            if (uploader.listener != null)
            {
                uploader.listener.onClose();
            }
        }
        // Every path clears all pending callbacks and messages on the manager's handler, so any
        // other queued result there is dropped.
        uploader.handler.removeCallbacksAndMessages(null);
    }
}

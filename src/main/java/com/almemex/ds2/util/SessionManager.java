/*
 * Asks the server whether a session is open and reacts to the answer. open posts sessionId to the
 * is-open path, and SessionOpenCallback passes a reply to onOpenResult, treating a request failure
 * like a closed session. A result of 1 starts the fingerprint pre-request with a
 * FingerprintUploadHandler bound to this manager. Any other result, or no bean, reports the
 * session id and calls the listener's onClose. bindSession posts the id to the bind path through a
 * separate callback, and onBindResult stores a non-empty returned code as the app's guest id.
 */
package com.almemex.ds2.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.auth.XwfAuthenticator;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.bean.XWFBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.verify.ActionConstants;

import java.util.HashMap;

import org.xutils.http.RequestParams;

public class SessionManager {
    /**
     * Sent as-is in every request; the constructor accepts an empty value and only logs an error.
     */
    String sessionId = "";
    final String TAG = this.getClass().getName();
    Handler handler;
    private BeanCallback openCheckCallback = new SessionOpenCallback(this, XWFBean.class);
    private BeanCallback sessionCallback = new FingerprintTokenCallback(this, PublicEmptyBean.class);
    private BeanCallback bindCallback = new ForwardingCallback(this, XWFBean.class);
    SessionListener listener = null;
    /**
     * Wall-clock time in ms of the last open result of 1; it stays 0 until then.
     */
    long lastOpenTime = 0;

    /**
     * @param sessionId sessionId
     */
    public SessionManager(Context context, String sessionId) {
        this.sessionId = sessionId;
        if (TextUtils.isEmpty(this.sessionId)) {
            Logger.error(TAG, "sessionId is null");
        } else {
            Logger.debug(TAG, "构造ok");
        }
    }

    public void open() {
        Logger.debug(TAG, "isOpen start");
        HashMap<String, Object> params = new HashMap<>();
        params.put("sessionId", sessionId);
        RequestParams request = new RequestBuilder(AppConfig.getInstance().getBaseUrl() + ConfigKeys.IS_OPEN_PATH).setJsonBody(params).getRequest();
        RequestManager.getInstance().send(request, openCheckCallback);
    }

    /**
     * The first parameter receives the callback's code. A new handler is made on every result of
     * 1, replacing the one already in the field before preRequest is given it.
     */
    final void onOpenResult(String uri, Object data, String errorMsg) {
        XWFBean xBean = (XWFBean) data;
        if (xBean != null && xBean.getResult() == 1) {
            Logger.debug("topBase dealIsOpen", "xBean.getResult()" + xBean.getResult());
            handler =new  FingerprintUploadHandler(this);
            lastOpenTime = System.currentTimeMillis();
            XwfAuthenticator.preRequest(DS2Application.appContext, sessionId, handler, ActionConstants.ACTION_USER1);
        } else {
            if (xBean == null)
                Logger.debug(TAG, "xBean is null");
            else
                Logger.debug(TAG, "xBean.getResult()" + xBean.getResult());
            // A missing bean and any result other than 1 are handled the same way: the id is
            // reported first, and then the listener is told, if one is set.
            reportSessionId(sessionId);
            if (listener != null){
                listener.onClose();
            }
        }
    }

    void reportSessionId(String sessionId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sessionId", sessionId);

        RequestParams request = new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.SESSION_REPORT_PATH)).setJsonBody(params).getRequest();
        RequestManager.getInstance().send(request, sessionCallback);
    }

    public SessionListener getListener() {
        return listener;
    }

    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    /**
     * Uses bindCallback rather than openCheckCallback, so this reply does not go through
     * onOpenResult.
     */
    final void bindSession(String sessionId) {
        HashMap params = new HashMap<String, Object>();
        params.put("sessionId", sessionId);
        RequestParams request = new RequestBuilder(AppConfig.getInstance().getBaseUrl() + ConfigKeys.BIND_SESSION_PATH).setJsonBody(params).getRequest();
        RequestManager.getInstance().send(request, bindCallback);
    }

    final void onBindResult(String uri, Object callObject, String resultRaw) {
        XWFBean xwBean = (XWFBean) callObject;
        // An empty or missing code leaves the current guest id unchanged.
        if (xwBean != null  && StringUtils.isEmpty(xwBean.getCode()) == false) {
            DS2Application.getInstance().setGuestId(xwBean.getCode());
        }
    }

    public interface SessionListener {
        void onOpen();

        void onClose();
    }
}

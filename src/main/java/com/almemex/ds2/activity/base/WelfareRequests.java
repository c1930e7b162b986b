package com.almemex.ds2.activity.base;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;

import java.util.HashMap;

/**
 * The requests of the user's screens (goods, coins, credit, prizes, profile): a JSON POST to an API
 * path of the guest and user ids with the screen's own params.
 */
public final class WelfareRequests {
    private WelfareRequests() {
    }

    /** Adds guestId and userId to the params and POSTs them to the path; the answer goes to the callback. */
    public static void send(String path, HashMap<String, Object> params, BeanCallback callback) {
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(path))
                .setJsonBody(params).getRequest(), callback);
    }

    /** POSTs only the guest and user ids to the path. */
    public static void send(String path, BeanCallback callback) {
        send(path, new HashMap<String, Object>(), callback);
    }
}

// Stand-in for the app's backend API server: session, token and guest endpoints.
package com.almemex.stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device check flow (SessionManager, TopBaseActivity.startSession). Data is read by the app
 * as XWFBean {result: int, code: String}.
 */
final class SessionRoutes {
    static void register(StubApiServer s) {
        // ConfigKeys.IS_OPEN_PATH / XWF_IS_OPEN {sessionId} -> {result: 1 = device check open, code: sessionId}
        s.publicRoute("session/isOpen", call -> {
            String sessionId = call.require("sessionId");
            call.store.openSession(sessionId, call.dsId());
            return xwf(call.store.getDeviceCheckResult(), sessionId);
        });
        // ConfigKeys.SESSION_REPORT_PATH {sessionId} -> a new token in the envelope's "token", data {}
        s.publicRoute("session/report", call -> {
            requireSession(call);
            String guestId = call.guestId().isEmpty() ? call.store.findGuestId(call.dsId()) : call.guestId();
            Store.User user = call.user();
            call.setToken(call.store.issueToken(guestId == null ? "" : guestId, user == null ? "" : user.userId));
            return new JsonObject();
        });
        // ConfigKeys.BIND_SESSION_PATH / XWF_GENERATE_GUEST {sessionId} -> {result: 1, code: guestId of the dsId header}
        s.publicRoute("session/bind", call -> {
            requireSession(call);
            if (call.dsId().isEmpty()) {
                throw new ApiError("10002", "dsId header is required");
            }
            return xwf(1, call.store.guestIdFor(call.dsId()));
        });
    }

    static void requireSession(Call call) throws ApiError {
        if (call.store.getSession(call.require("sessionId")) == null) {
            throw new ApiError("10004", "session not open");
        }
    }

    static Map<String, Object> xwf(int result, String code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("code", code);
        return m;
    }
}

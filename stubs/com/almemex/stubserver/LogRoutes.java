// Stand-in for the app's backend API server: the statistics log endpoints.
package com.almemex.stubserver;

/**
 * log/click and log/ad: GET url?v1&v2&v3... (positional values, see StatEvents.sendStatistics).
 * log/videolist: the same GET form, or POST JSON {"data":["a&b&c",...]} (ExposureUploader).
 * Every hit is stored (Store.getLogHits) and answered ok with no data; the token rules apply.
 */
final class LogRoutes {
    static void register(StubApiServer s) {
        for (String path : new String[]{"log/click", "log/ad", "log/videolist"}) {
            s.route(path, call -> {
                call.store.addLogHit(call.path, call.method, call.rawQuery, call.body);
                return null;
            });
        }
    }
}

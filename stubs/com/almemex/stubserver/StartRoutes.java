// Stand-in for the app's backend API server: the start sequence and the main screen.
package com.almemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher's requests (ConfigKeys.TEMP_TOKEN, APP_LAUNCH, APP_CONFIG, STARTUP_DATA,
 * STARTUP_USER) and the main screen's (UPDATE_APP, homeAdvert); PERSONAL_MAIN_INFO and NOTIFY_MSG,
 * which both also call, are AccountRoutes'. Seed (seed-start.json): "switchInfo",
 * "splashAdvert", "homeAdverts", "appVersion". The user's profile and coins are what user/info and
 * user/coin answer; follows and likes come from the {@link Catalog}. Relative image and page paths
 * in the seed are answered under the server's base URL.
 */
final class StartRoutes {

    /** Per server: the switches, the newest app version and the launch count of each device. */
    static final class StartState {
        final JsonObject switchInfo;
        final JsonObject appVersion;
        final Map<String, Integer> launches = new HashMap<>();

        StartState(JsonObject seed) {
            switchInfo = seed.has("switchInfo") ? seed.getAsJsonObject("switchInfo").deepCopy() : new JsonObject();
            appVersion = seed.has("appVersion") ? seed.getAsJsonObject("appVersion").deepCopy() : new JsonObject();
        }
    }

    static void register(StubApiServer s) {
        StartState state = new StartState(s.getStore().getSeed());

        // TEMP_TOKEN {guestId, userId} -> AccessTokenBean {expireTimeForApp, expireTime} in seconds
        // and a new token in the envelope; the app refreshes at 17/18 of the token's lifetime.
        // Public: it replaces a stale token.
        s.publicRoute("token/temp", call -> {
            Store.User u = call.user();
            call.setToken(call.store.issueToken(guestId(call), u == null ? "" : u.userId));
            long ttl = call.store.getTokenTtlMillis() / 1000;
            JsonObject data = new JsonObject();
            data.addProperty("expireTimeForApp", ttl * 17 / 18);
            data.addProperty("expireTime", ttl);
            return data;
        });
        // APP_LAUNCH {guestId, userId, channel, versionName} -> {launchCount} of this device (dsId
        // header, else guest id)
        s.route("app/launch", call -> {
            String device = call.dsId().isEmpty() ? guestId(call) : call.dsId();
            JsonObject data = new JsonObject();
            synchronized (state) {
                state.launches.merge(device, 1, Integer::sum);
                data.addProperty("launchCount", state.launches.get(device));
            }
            return data;
        });
        // APP_CONFIG {guestId, userId} -> SwitchInfoBean {voicExchangeGoods, voicApplayCredit,
        // signInCoinfig, player (0 native, 1 ijk)}
        s.route("app/config", call -> {
            synchronized (state) {
                return state.switchInfo.deepCopy();
            }
        });
        // STARTUP_DATA {guestId, userId} -> UserInfoDataBean {basicInfo, assetInfo (null for a
        // guest), switchInfo, advertInfo (the splash ad while its target exists, else null)}
        s.route("app/startup", call -> {
            Store.User u = call.user();
            JsonObject data = new JsonObject();
            if (u != null) {
                data.add("basicInfo", basicInfo(call, u));
                data.add("assetInfo", assetInfo(call, u));
            }
            synchronized (state) {
                data.add("switchInfo", state.switchInfo.deepCopy());
            }
            JsonObject seed = call.store.getSeed();
            if (seed.has("splashAdvert")) {
                JsonObject ad = absolute(call, seed.getAsJsonObject("splashAdvert").deepCopy());
                if (targetExists(call, ad)) {
                    data.add("advertInfo", ad);
                }
            }
            return data;
        });
        // STARTUP_USER {guestId, userId} -> UserBean {userId, userName, nickname, picture,
        // mobilePhone, gender, birthday, token: the current userToken} of the logged-in user
        s.route("app/startupUser", call -> {
            Store.User u = call.requireUser();
            JsonObject info = AccountRoutes.ask(call, "user/info", "{}");
            JsonObject user = new JsonObject();
            user.addProperty("userId", u.userId);
            user.addProperty("userName", u.phone);
            user.addProperty("nickname", u.nickname == null ? "" : u.nickname);
            user.addProperty("picture", Catalog.text(info, "picture"));
            user.addProperty("mobilePhone", u.phone);
            user.addProperty("gender", Catalog.text(info, "gender"));
            user.addProperty("birthday", Catalog.text(info, "birthday"));
            user.addProperty("token", u.loginToken);
            return user;
        });
        // UPDATE_APP {guestId, userId} + buildVersion header -> UpdateAppBean {versionName, content,
        // url} of the newest version when it is newer than buildVersion, else {} (no url)
        s.route("app/update", call -> {
            int installed;
            try {
                installed = Integer.parseInt(call.header("buildVersion").trim());
            } catch (NumberFormatException e) {
                throw new ApiError("10003", "buildVersion header must be a number");
            }
            synchronized (state) {
                if (!state.appVersion.has("versionCode") || state.appVersion.get("versionCode").getAsInt() <= installed) {
                    return new JsonObject();
                }
                JsonObject data = absolute(call, state.appVersion.deepCopy());
                data.remove("versionCode");
                return data;
            }
        });
        // homeAdvert {advertNo, guestId, userId} -> BannerBean {list: [BannerItemBean]} of that
        // advert number whose target exists (objType 1 video, 2 brand, 3 special, 4 web page)
        s.route("home/advert", call -> {
            String advertNo = call.require("advertNo");
            JsonObject seed = call.store.getSeed();
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.has("homeAdverts") ? seed.getAsJsonArray("homeAdverts") : new JsonArray()) {
                JsonObject ad = absolute(call, e.getAsJsonObject().deepCopy());
                if (advertNo.equals(ad.remove("advertNo").getAsString()) && targetExists(call, ad)) {
                    list.add(ad);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
    }

    private static String guestId(Call call) {
        return call.guestId().isEmpty() ? call.param("guestId", "") : call.guestId();
    }

    /** BasicInfoBean {nickName, tele, gender, headPortrait, likeNum, attentionNum}. */
    private static JsonObject basicInfo(Call call, Store.User u) {
        String viewer = "u" + u.userId;
        JsonObject info = AccountRoutes.ask(call, "user/info", "{}");
        JsonObject b = new JsonObject();
        b.addProperty("nickName", u.nickname == null ? "" : u.nickname);
        b.addProperty("tele", u.phone);
        b.addProperty("gender", Catalog.text(info, "gender"));
        b.addProperty("headPortrait", Catalog.text(info, "picture"));
        b.addProperty("likeNum", call.store.getCatalog().likedVideoIds(viewer).size());
        b.addProperty("attentionNum", call.store.getCatalog().follows(viewer, null).size());
        return b;
    }

    /** AssetInfoBean: what ConfigKeys.USER_COIN answers, and the coins earned by sharing. */
    private static JsonObject assetInfo(Call call, Store.User u) {
        JsonObject coin = AccountRoutes.ask(call, "user/coin", "{}");
        JsonObject a = coin == null ? new JsonObject() : coin;
        a.addProperty("inviteIntegral", call.store.getLedger().sum(u.userId, "share", 0));
        return a;
    }

    /** Relative "image" and "url" values become URLs under the server's base URL. */
    private static JsonObject absolute(Call call, JsonObject o) {
        for (String key : new String[]{"image", "url"}) {
            if (o.has(key) && !o.get(key).getAsString().isEmpty() && !o.get(key).getAsString().startsWith("http")) {
                o.addProperty(key, call.server.getBaseUrl() + o.get(key).getAsString());
            }
        }
        return o;
    }

    private static boolean targetExists(Call call, JsonObject ad) {
        Catalog catalog = call.store.getCatalog();
        String id = ad.get("id").getAsString();
        switch (ad.get("objType").getAsString()) {
            case "1":
                return catalog.video(id) != null;
            case "2":
                return catalog.brand(id) != null;
            case "3":
                return catalog.special(id) != null;
            case "4":
                return ad.has("url") && !ad.get("url").getAsString().isEmpty();
            default:
                return false;
        }
    }
}

// Stand-in for the app's backend API server: the video players' endpoints.
package com.almemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.almemex.stubserver.Catalog.text;

/**
 * ConfigKeys.VIDEO_DETAILS, VIDEO_USER_ACTION, VIDEO_TOKEN, VIDEO_COIN, VIDEO_BANNER and
 * VIDEO_LAST (related videos), from the {@link Catalog}, the coin ledger
 * ({@link Store#getLedger()}) and seed-video.json ("videoBanners", "videoCoinDailyLimit"). Liking is
 * video/approve (FoundRoutes), following a brand attention/set (RecordRoutes).
 *
 * <p>Coins while watching: a logged-in user may earn a video's coinNum once, up to the daily limit
 * of coins from videos. The user action check answers 10001 until the user has passed the device
 * check (a sessionId of an opened session); video/token gives a one-time token for user and video,
 * and video/coin with that token adds the coins to the ledger.
 */
final class VideoRoutes {
    /** Coins a user can earn from videos per day when the seed names no limit. */
    static final int DEFAULT_DAILY_LIMIT = 20;
    /** Related videos: hot ones and guess-you-like ones. */
    static final int HOT_COUNT = 3;
    static final int LIKE_COUNT = 4;

    /** Per server: who passed the device check, the open play tokens, the claimed videos. */
    static final class VideoState {
        final Set<String> verifiedUsers = new HashSet<>();
        /** videoToken -> userId + "|" + videoId. */
        final Map<String, String> tokens = new HashMap<>();
        /** userId -> video ids whose coins were claimed. */
        final Map<String, Set<String>> claimed = new HashMap<>();

        boolean isClaimed(String userId, String videoId) {
            return claimed.containsKey(userId) && claimed.get(userId).contains(videoId);
        }
    }

    static void register(StubApiServer s) {
        VideoState state = new VideoState();

        // VIDEO_DETAILS {videoId, userId, guestId} -> VideoDetailsBean as the viewer sees it, with the
        // user's coins (isShowCoin 1 only while this video's coins can still be earned, userRestNum
        // = what the daily limit leaves), the red packet key ("" once claimed) and a play URL on this
        // server; each opening counts a play.
        s.route("video/details", call -> {
            Catalog catalog = call.store.getCatalog();
            String videoId = requireVideo(call, "videoId");
            catalog.addToCount(videoId, "playTimes", 1);
            JsonObject v = catalog.videoFor(Catalog.viewer(call), videoId);
            Store.User u = call.user();
            int rest;
            boolean coins;
            synchronized (state) {
                rest = u == null ? 0 : restToday(call.store, u.userId);
                coins = u != null && v.get("isShowCoin").getAsInt() == 1 && !state.isClaimed(u.userId, videoId)
                        && rest >= v.get("coinNum").getAsInt();
            }
            v.addProperty("isShowCoin", coins ? 1 : 0);
            v.addProperty("userRestNum", rest);
            String redKey = CommentRoutes.redKeyOf(call.store, videoId);
            v.addProperty("hasRed", !redKey.isEmpty());
            v.addProperty("redKey", u != null && CommentRoutes.isClaimed(call.store, u.userId, redKey) ? "" : redKey);
            if (text(v, "videoUrl").isEmpty()) {
                v.addProperty("videoUrl", call.server.getBaseUrl() + "media/" + videoId + ".mp4?duration="
                        + durationMillis(text(v, "videoDuration")));
            }
            return v;
        });

        // VIDEO_USER_ACTION {videoId, userId, guestId, sessionId?} -> no data; 10001 until the user
        // has sent the sessionId of an opened session (TopBaseActivity.startSession) once
        s.route("video/userAction", call -> {
            Store.User u = call.requireUser();
            requireVideo(call, "videoId");
            String sessionId = call.param("sessionId");
            synchronized (state) {
                if (!state.verifiedUsers.contains(u.userId)) {
                    if (sessionId == null || call.store.getSession(sessionId) == null) {
                        throw new ApiError("10001", "请先完成设备验证");
                    }
                    state.verifiedUsers.add(u.userId);
                }
            }
            return null;
        });

        // VIDEO_TOKEN {videoId, userId, guestId} -> VideoTokenBean {videoToken}: one claim of this
        // video's coins by this user (the ijk player asks for it without the user action check)
        s.route("video/token", call -> {
            Store.User u = call.requireUser();
            String videoId = requireVideo(call, "videoId");
            String token = UUID.randomUUID().toString().replace("-", "");
            synchronized (state) {
                state.tokens.put(token, u.userId + "|" + videoId);
            }
            JsonObject data = new JsonObject();
            data.addProperty("videoToken", token);
            return data;
        });

        // VIDEO_COIN {videoId, videoToken, userId, guestId} -> VideoCoinBean {isShowCoin 0,
        // userRestNum}: the video's coins go to the user's ledger once; the token is used up
        s.route("video/coin", call -> {
            Store.User u = call.requireUser();
            String videoId = requireVideo(call, "videoId");
            String token = call.require("videoToken");
            JsonObject v = call.store.getCatalog().video(videoId);
            int coinNum = v.get("coinNum").getAsInt();
            synchronized (state) {
                if (!(u.userId + "|" + videoId).equals(state.tokens.remove(token))) {
                    throw new ApiError("10003", "领取凭证无效");
                }
                if (v.get("isShowCoin").getAsInt() != 1 || coinNum <= 0) {
                    throw new ApiError("10003", "该视频没有金点");
                }
                if (state.isClaimed(u.userId, videoId)) {
                    throw new ApiError("10006", "该视频的金点已经领取过了");
                }
                int rest = restToday(call.store, u.userId);
                if (rest < coinNum) {
                    throw new ApiError("10007", "今日观看视频的金点已领完");
                }
                call.store.getLedger().addCoins(u.userId, coinNum, "观看视频：" + text(v, "videoTitle"), "video");
                state.claimed.computeIfAbsent(u.userId, k -> new HashSet<>()).add(videoId);
                JsonObject data = new JsonObject();
                data.addProperty("isShowCoin", 0);
                data.addProperty("userRestNum", rest - coinNum);
                return data;
            }
        });

        // VIDEO_BANNER {videoId, userId, guestId} -> BannerBean {list: [BannerItemBean]}: the seed's
        // video banners whose target exists, except the video being watched; web pages on this server
        s.route("video/banner", call -> {
            Catalog catalog = call.store.getCatalog();
            String videoId = requireVideo(call, "videoId");
            JsonArray list = new JsonArray();
            JsonObject seed = call.store.getSeed();
            for (JsonElement e : seed.has("videoBanners") ? seed.getAsJsonArray("videoBanners") : new JsonArray()) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                String id = text(b, "id");
                String type = text(b, "objType");
                boolean exists = type.equals("1") ? catalog.video(id) != null && !id.equals(videoId)
                        : type.equals("2") ? catalog.brand(id) != null
                        : type.equals("3") ? catalog.special(id) != null
                        : type.equals("4") && !text(b, "url").isEmpty();
                if (exists) {
                    if (type.equals("4") && !text(b, "url").startsWith("http")) {
                        b.addProperty("url", call.server.getBaseUrl() + text(b, "url"));
                    }
                    list.add(b);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        // VIDEO_LAST {videoId, userId, guestId} -> VideoLastBean {hotVideos, likeVideos:
        // [VideoInfo]}: the most played other videos, then others of the same category or brand
        s.route("video/last", call -> {
            Catalog catalog = call.store.getCatalog();
            String videoId = requireVideo(call, "videoId");
            JsonObject current = catalog.video(videoId);
            List<JsonObject> others = new ArrayList<>();
            for (String id : catalog.videoIds()) {
                if (!id.equals(videoId)) {
                    others.add(catalog.video(id));
                }
            }
            others.sort((a, b) -> b.get("playTimes").getAsInt() - a.get("playTimes").getAsInt());
            JsonArray hot = new JsonArray();
            JsonArray like = new JsonArray();
            for (JsonObject o : others) {
                if (hot.size() < HOT_COUNT) {
                    hot.add(videoInfo(o));
                } else if (like.size() < LIKE_COUNT && (text(o, "classifyId").equals(text(current, "classifyId"))
                        || (!text(o, "brandId").isEmpty() && text(o, "brandId").equals(text(current, "brandId"))))) {
                    like.add(videoInfo(o));
                }
            }
            JsonObject data = new JsonObject();
            data.add("hotVideos", hot);
            data.add("likeVideos", like);
            return data;
        });
    }

    /** What the daily limit leaves of the coins a user may earn from videos today. */
    private static int restToday(Store store, String userId) {
        JsonObject seed = store.getSeed();
        int limit = seed.has("videoCoinDailyLimit") ? seed.get("videoCoinDailyLimit").getAsInt() : DEFAULT_DAILY_LIMIT;
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return Math.max(0, limit - store.getLedger().sum(userId, "video", midnight));
    }

    /** The video id in parameter name; 10003 when the catalogue has no such video. */
    static String requireVideo(Call call, String name) throws ApiError {
        String videoId = call.require(name);
        FoundRoutes.known(call.store.getCatalog().video(videoId), "video", videoId);
        return videoId;
    }

    /** "mm:ss" or "h:mm:ss" in ms; 0 when it is not a duration. */
    static long durationMillis(String duration) {
        long seconds = 0;
        try {
            for (String part : duration.split(":")) {
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds * 1000;
    }

    /** A VideoLastBean.VideoInfo. */
    private static JsonObject videoInfo(JsonObject video) {
        JsonObject info = new JsonObject();
        info.addProperty("id", text(video, "videoId"));
        info.addProperty("name", text(video, "videoTitle"));
        info.addProperty("coverUrl", text(video, "videoCoverUrl"));
        info.addProperty("playTimes", video.get("playTimes").getAsInt());
        info.addProperty("classifyName", text(video, "classifyName"));
        info.addProperty("videoLength", text(video, "videoDuration"));
        return info;
    }
}

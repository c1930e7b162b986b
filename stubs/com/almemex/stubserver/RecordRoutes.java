// Stand-in for the app's backend API server: user records, likes, past activities, attentions, share control.
package com.almemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Area G: coin balance and coin records (ConfigKeys.USER_COIN, COIN_RECORD), goods records
 * (GOODS_RECORD), likes (LIKE_LIST, LIKE_DELETE), past activities (PAST_LIST, PAST_PRIZE),
 * attentions (ATTENTION_LIST list, ATTENTION_SET follow / unfollow, RECENTLY_UPDATE_LIST)
 * and share control (SHARE_CTRL). Coins and goods live in the {@link Ledger} of
 * Store.getLedger() (seed-records.json "coinRecords", "goodsRecords"; other areas add to it); likes and
 * follows in the {@link Catalog}.
 */
final class RecordRoutes {

    /**
     * Per user: coin records (the balance is their sum) and goods records, newest first.
     * Thread-safe through synchronized methods.
     */
    public static final class Ledger {
        private final Map<String, List<JsonObject>> coins = new LinkedHashMap<>();
        private final Map<String, List<JsonObject>> goods = new LinkedHashMap<>();
        private long nextSnapshotId = 1;

        Ledger(JsonObject seed) {
            for (JsonObject o : objects(seed, "coinRecords")) {
                int num = o.get("num").getAsInt();
                add(coins, o.get("userId").getAsString(), coinRecord(o.get("coinType").getAsInt() == 1 ? num : -num,
                        o.get("desc").getAsString(), Catalog.text(o, "source"), timeMillis(o.get("time").getAsString())));
            }
            for (JsonObject o : objects(seed, "goodsRecords")) {
                String userId = o.remove("userId").getAsString();
                o.addProperty("createTime", timeMillis(o.remove("time").getAsString()));
                addGoods(userId, o);
            }
        }

        /** Adds num coins (spent when negative) with a description and a source tag (e.g. "share"). */
        public synchronized void addCoins(String userId, int num, String desc, String source) {
            add(coins, userId, coinRecord(num, desc, source, System.currentTimeMillis()));
        }

        /** The sum of the user's coin records. */
        public synchronized int balance(String userId) {
            return sum(userId, null, 0);
        }

        /** Coins earned (positive records) since local midnight today. */
        public synchronized int earnedToday(String userId) {
            long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            int n = 0;
            for (JsonObject r : coins.getOrDefault(userId, Collections.<JsonObject>emptyList())) {
                if (r.get("coinType").getAsInt() == 1 && r.get("createTime").getAsLong() >= midnight) {
                    n += r.get("num").getAsInt();
                }
            }
            return n;
        }

        /** Coins of one source (net), e.g. what sharing has earned. */
        public synchronized int sum(String userId, String source, long since) {
            int n = 0;
            for (JsonObject r : coins.getOrDefault(userId, Collections.<JsonObject>emptyList())) {
                if ((source == null || source.equals(Catalog.text(r, "source"))) && r.get("createTime").getAsLong() >= since) {
                    n += (r.get("coinType").getAsInt() == 1 ? 1 : -1) * r.get("num").getAsInt();
                }
            }
            return n;
        }

        /** CoinRecordItem copies {desc, coinType 1 earned / 2 spent, num, createTime}, newest first. */
        public synchronized List<JsonObject> coinRecords(String userId) {
            return copies(coins.get(userId));
        }

        /**
         * Adds a goods record (GoodsRecordItem fields: goodsId, goodsName, logoUrl, type, typeDesc,
         * cost, costStr, exchangeCode, cardNo; createTime now when absent); returns its snapshotId.
         */
        public synchronized long addGoods(String userId, JsonObject item) {
            JsonObject r = item.deepCopy();
            long id = nextSnapshotId++;
            r.addProperty("snapshotId", id);
            if (!r.has("createTime")) {
                r.addProperty("createTime", System.currentTimeMillis());
            }
            add(goods, userId, r);
            return id;
        }

        /** Adds an activity prize to the goods records (type 3, got for no coins). */
        public synchronized void addPrize(String userId, String prizeName, String logoUrl) {
            JsonObject r = new JsonObject();
            r.addProperty("goodsId", 0);
            r.addProperty("goodsName", prizeName);
            r.addProperty("logoUrl", logoUrl);
            r.addProperty("type", 3);
            r.addProperty("typeDesc", "活动奖品");
            r.addProperty("cost", 0);
            r.addProperty("costStr", "0");
            addGoods(userId, r);
        }

        /** GoodsRecordItem copies, newest first. */
        public synchronized List<JsonObject> goodsRecords(String userId) {
            return copies(goods.get(userId));
        }

        private static JsonObject coinRecord(int num, String desc, String source, long time) {
            JsonObject r = new JsonObject();
            r.addProperty("desc", desc);
            r.addProperty("coinType", num >= 0 ? 1 : 2);
            r.addProperty("num", Math.abs(num));
            r.addProperty("createTime", time);
            r.addProperty("source", source == null ? "" : source);
            return r;
        }

        /** Keeps each list newest first (a seed may come in any order). */
        private static void add(Map<String, List<JsonObject>> map, String userId, JsonObject r) {
            List<JsonObject> list = map.computeIfAbsent(userId, k -> new ArrayList<>());
            int i = 0;
            while (i < list.size() && list.get(i).get("createTime").getAsLong() >= r.get("createTime").getAsLong()) {
                i++;
            }
            list.add(i, r);
        }

        private static List<JsonObject> copies(List<JsonObject> list) {
            List<JsonObject> out = new ArrayList<>();
            if (list != null) {
                for (JsonObject o : list) {
                    out.add(o.deepCopy());
                }
            }
            return out;
        }
    }

    /** Per server: per user, the past activities whose prize was claimed. */
    static final class RecordState {
        final Map<String, Set<String>> claimed = new LinkedHashMap<>();
    }

    static void register(StubApiServer s) {
        JsonObject seed = s.getStore().getSeed();
        RecordState state = new RecordState();
        for (JsonObject o : objects(seed, "likedVideos")) {
            s.getStore().getCatalog().setLiked(o.get("viewer").getAsString(), o.get("videoId").getAsString(), true);
        }

        // USER_COIN {guestId, userId} -> UserCoin {creditApply, totalCreditCoinNum, todayActualCoinNum,
        // currentCoinNum}: the credit coins (Store.getCreditCoins) and the ledger's balance (zeros for a guest)
        s.route("user/coin", call -> {
            Store.User u = call.user();
            int credit = u == null ? 0 : call.store.getCreditCoins(u.userId);
            JsonObject data = new JsonObject();
            data.addProperty("creditApply", credit > 0 ? 1 : 0);
            data.addProperty("totalCreditCoinNum", credit);
            data.addProperty("todayActualCoinNum", u == null ? 0 : call.store.getLedger().earnedToday(u.userId));
            data.addProperty("currentCoinNum", u == null ? 0 : call.store.getLedger().balance(u.userId));
            return data;
        });
        // COIN_RECORD {pageNum, pageSize} -> CoinRecordBean {pageNum, pageCount, list: [CoinRecordItem]}, newest first
        s.route("user/coinRecord", call -> {
            Store.User u = call.requireUser();
            int pageNum = FoundRoutes.pageNum(call);
            int pageSize = FoundRoutes.pageSize(call, 10);
            List<JsonObject> all = call.store.getLedger().coinRecords(u.userId);
            JsonObject data = pageInfo(pageNum, pageSize, all.size());
            data.add("list", array(Catalog.page(all, pageNum, pageSize)));
            return data;
        });
        // GOODS_RECORD {pageNum, pageSize} -> GoodsRecordBean {pageNum, pageCount, pageSize, count,
        // list: [{time "yyyy-MM", list: [GoodsRecordItem]}]}: one page of records, newest first, in month groups
        s.route("user/goodsRecord", call -> {
            Store.User u = call.requireUser();
            int pageNum = FoundRoutes.pageNum(call);
            int pageSize = FoundRoutes.pageSize(call, 10);
            List<JsonObject> all = call.store.getLedger().goodsRecords(u.userId);
            JsonObject data = pageInfo(pageNum, pageSize, all.size());
            data.addProperty("pageSize", pageSize);
            data.addProperty("count", all.size());
            data.add("list", monthGroups(Catalog.page(all, pageNum, pageSize)));
            return data;
        });
        // LIKE_LIST {pageNum, pageSize} -> ILikeBean {pageNum, pageCount, count, list: [ILikeItemBean]}, newest like first
        s.route("like/list", call -> {
            Catalog catalog = call.store.getCatalog();
            int pageNum = FoundRoutes.pageNum(call);
            int pageSize = FoundRoutes.pageSize(call, 10);
            List<String> ids = catalog.likedVideoIds(Catalog.viewer(call));
            JsonArray list = new JsonArray();
            for (String id : Catalog.page(ids, pageNum, pageSize)) {
                JsonObject v = catalog.video(id);
                JsonObject item = new JsonObject();
                for (String f : new String[]{"videoId", "videoTitle", "videoCoverUrl", "classifyName", "videoDuration"}) {
                    item.addProperty(f, Catalog.text(v, f));
                }
                list.add(item);
            }
            JsonObject data = pageInfo(pageNum, pageSize, ids.size());
            data.addProperty("count", ids.size());
            data.add("list", list);
            return data;
        });
        // LIKE_DELETE {videoId} -> {}: the viewer no longer likes the video
        s.route("like/delete", call -> {
            if (!call.store.getCatalog().setLiked(Catalog.viewer(call), call.require("videoId"), false)) {
                throw new ApiError("10003", "video not liked");
            }
            return new JsonObject();
        });
        // PAST_LIST {} -> PastBean {activityPic, activityList: [PastItem]}; join and specificFlag
        // (prize still to claim) as this user sees them
        s.route("past/list", call -> {
            Store.User u = call.requireUser();
            JsonObject past = seed.has("pastActivity") ? seed.getAsJsonObject("pastActivity") : new JsonObject();
            JsonArray list = new JsonArray();
            synchronized (state) {
                Set<String> done = state.claimed.getOrDefault(u.userId, Collections.<String>emptySet());
                for (JsonObject a : objects(past, "activityList")) {
                    boolean claimed = done.contains(Catalog.text(a, "activityId"));
                    JsonObject item = new JsonObject();
                    for (String f : new String[]{"activityId", "day", "prizeType", "prizeName", "picUrl"}) {
                        item.addProperty(f, Catalog.text(a, f));
                    }
                    item.addProperty("join", a.get("join").getAsBoolean() || claimed);
                    item.addProperty("specificFlag", a.get("prize").getAsBoolean() && !claimed);
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("activityPic", Catalog.text(past, "activityPic"));
            data.add("activityList", list);
            return data;
        });
        // PAST_PRIZE {activityId} -> GetPastBean {prizeInfo, coinNum, prizeName, picUrl, cardCode, cardNo};
        // once per user: coins go to the ledger, other prizes to the goods records
        s.route("past/prize", call -> {
            Store.User u = call.requireUser();
            String activityId = call.require("activityId");
            JsonObject past = seed.has("pastActivity") ? seed.getAsJsonObject("pastActivity") : new JsonObject();
            JsonObject a = null;
            for (JsonObject o : objects(past, "activityList")) {
                if (activityId.equals(Catalog.text(o, "activityId"))) {
                    a = o;
                }
            }
            if (a == null || !a.get("prize").getAsBoolean()) {
                throw new ApiError("10003", "该活动没有可领取的奖品");
            }
            synchronized (state) {
                if (!state.claimed.computeIfAbsent(u.userId, k -> new HashSet<>()).add(activityId)) {
                    throw new ApiError("10003", "奖品已领取");
                }
            }
            int coinNum = a.has("coinNum") ? a.get("coinNum").getAsInt() : 0;
            if (coinNum > 0) {
                call.store.getLedger().addCoins(u.userId, coinNum, "往期活动奖励：" + Catalog.text(a, "prizeName"), "past");
            } else {
                call.store.getLedger().addPrize(u.userId, Catalog.text(a, "prizeName"), Catalog.text(a, "picUrl"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("prizeInfo", Catalog.text(a, "prizeInfo"));
            data.addProperty("coinNum", String.valueOf(coinNum));
            data.addProperty("prizeName", Catalog.text(a, "prizeName"));
            data.addProperty("picUrl", Catalog.text(a, "picUrl"));
            data.addProperty("cardCode", "");
            data.addProperty("cardNo", "");
            return data;
        });
        // ATTENTION_LIST {pageNum, pageSize} -> MyAttentionBean {pageNum, pageCount, count,
        // list: [MyAttentionItem]}: the viewer's follows (brands 1, specials 3, categories 4), newest first
        s.route("attention/list", call -> {
            Catalog catalog = call.store.getCatalog();
            String viewer = Catalog.viewer(call);
            int pageNum = FoundRoutes.pageNum(call);
            int pageSize = FoundRoutes.pageSize(call, 10);
            List<JsonObject> all = new ArrayList<>();
            for (Catalog.Follow f : catalog.follows(viewer, null)) {
                JsonObject item = attentionItem(catalog, viewer, f);
                if (item != null) {
                    all.add(item);
                }
            }
            JsonObject data = pageInfo(pageNum, pageSize, all.size());
            data.addProperty("count", all.size());
            data.add("list", array(Catalog.page(all, pageNum, pageSize)));
            return data;
        });
        // ATTENTION_SET {attentionType, attentionValue, attention 1 follow / 0 unfollow} -> {}
        s.route("attention/set", call -> {
            Catalog catalog = call.store.getCatalog();
            String type = call.require("attentionType");
            String id = call.require("attentionValue");
            boolean known = type.equals(Catalog.BRAND) ? catalog.brand(id) != null
                    : type.equals(Catalog.SPECIAL) ? catalog.special(id) != null
                    : type.equals(Catalog.CATEGORY) && catalog.categories().containsKey(id);
            if (!known) {
                throw new ApiError("10003", "nothing to follow: " + type + "/" + id);
            }
            catalog.setFollowing(Catalog.viewer(call), type, id, "1".equals(call.require("attention")));
            return new JsonObject();
        });
        // RECENTLY_UPDATE_LIST {pageNum, pageSize} -> RecentlyUpdateBean {pageNum, pageCount,
        // list: [VideoDetailsBean + effectTime]}: the videos of the followed brands, newest first
        s.route("attention/recentlyUpdate", call -> {
            Catalog catalog = call.store.getCatalog();
            String viewer = Catalog.viewer(call);
            int pageNum = FoundRoutes.pageNum(call);
            int pageSize = FoundRoutes.pageSize(call, 10);
            List<String> ids = new ArrayList<>();
            for (Catalog.Follow f : catalog.follows(viewer, Catalog.BRAND)) {
                ids.addAll(catalog.videoIdsOfBrand(f.id));
            }
            List<String> newest = new ArrayList<>();
            for (String id : catalog.videoIds()) {
                if (ids.contains(id)) {
                    newest.add(id);
                }
            }
            JsonArray list = catalog.videosFor(viewer, Catalog.page(newest, pageNum, pageSize));
            for (JsonElement e : list) {
                JsonObject v = e.getAsJsonObject();
                v.addProperty("effectTime", Catalog.dateMillis(v.get("publishDate").getAsString()));
            }
            JsonObject data = pageInfo(pageNum, pageSize, newest.size());
            data.add("list", list);
            return data;
        });
        // SHARE_CTRL {activityId} -> ShareCtrlBean {activityId, status, sharerProfit, profit}: the
        // seed's share activity and the coins this user has earned by sharing
        s.route("share/ctrl", call -> {
            JsonObject ctrl = seed.has("shareCtrl") ? seed.getAsJsonObject("shareCtrl") : new JsonObject();
            Store.User u = call.user();
            JsonObject data = new JsonObject();
            data.addProperty("activityId", ctrl.has("activityId") ? ctrl.get("activityId").getAsInt() : 1);
            data.addProperty("status", ctrl.has("status") ? ctrl.get("status").getAsInt() : 0);
            data.addProperty("sharerProfit", ctrl.has("sharerProfit") ? ctrl.get("sharerProfit").getAsInt() : 0);
            data.addProperty("profit", u == null ? 0 : call.store.getLedger().sum(u.userId, "share", 0));
            return data;
        });
    }

    /** A follow as MyAttentionItem, or null when its brand, special or category is gone. */
    static JsonObject attentionItem(Catalog catalog, String viewer, Catalog.Follow f) {
        JsonObject item = new JsonObject();
        item.addProperty("attentionType", f.type);
        item.addProperty("attentionValue", f.id);
        List<String> videos;
        if (f.type.equals(Catalog.BRAND)) {
            JsonObject b = catalog.brandFor(viewer, f.id);
            if (b == null) {
                return null;
            }
            item.addProperty("title", Catalog.text(b, "brandName"));
            item.addProperty("description", Catalog.text(b, "brandDescription"));
            item.addProperty("coverUrl", Catalog.text(b, "brandIconUrl"));
            videos = catalog.videoIdsOfBrand(f.id);
        } else if (f.type.equals(Catalog.SPECIAL)) {
            JsonObject c = catalog.specialFor(viewer, f.id);
            if (c == null) {
                return null;
            }
            item.addProperty("title", Catalog.text(c, "columnName"));
            item.addProperty("description", Catalog.text(c, "columnDescription"));
            item.addProperty("coverUrl", Catalog.text(c, "columnCoverUrl"));
            videos = catalog.videoIdsOfSpecial(f.id);
        } else if (f.type.equals(Catalog.CATEGORY) && catalog.categories().containsKey(f.id)) {
            item.addProperty("title", catalog.categories().get(f.id));
            item.addProperty("description", "");
            item.addProperty("coverUrl", "");
            videos = catalog.videoIdsOfCategory(f.id);
        } else {
            return null;
        }
        item.addProperty("videoCount", videos.size());
        item.addProperty("videoUpdateTime", videos.isEmpty() ? 0
                : Catalog.dateMillis(catalog.video(videos.get(0)).get("publishDate").getAsString()));
        int base = f.type.equals(Catalog.BRAND) ? catalog.brand(f.id).get("attentionNum").getAsInt() : 0;
        item.addProperty("attentionNum", base + catalog.followerCount(f.type, f.id));
        return item;
    }

    /** Records (newest first) as [{time "yyyy-MM", list}] with one group per run of the same month. */
    static JsonArray monthGroups(List<JsonObject> records) {
        DateTimeFormatter month = DateTimeFormatter.ofPattern("yyyy-MM");
        JsonArray groups = new JsonArray();
        JsonObject group = null;
        for (JsonObject r : records) {
            String m = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(r.get("createTime").getAsLong()),
                    ZoneId.systemDefault()).format(month);
            if (group == null || !m.equals(group.get("time").getAsString())) {
                group = new JsonObject();
                group.addProperty("time", m);
                group.add("list", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("list").add(r);
        }
        return groups;
    }

    /** {pageNum, pageCount} with pageCount = pages needed for total (0 when there is nothing). */
    static JsonObject pageInfo(int pageNum, int pageSize, int total) {
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", pageNum);
        data.addProperty("pageCount", (total + pageSize - 1) / pageSize);
        return data;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static List<JsonObject> objects(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    /** "yyyy-MM-dd HH:mm" local time in ms. */
    static long timeMillis(String time) {
        return LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}

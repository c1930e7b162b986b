// Stand-in for the app's backend API server: home tab endpoints (feed, banners, new-brand hint).
package com.almemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ConfigKeys.homeListApi, homeBannerApi and brandNewHint, served from the {@link Catalog} and the
 * seed's "homeBanners".
 */
final class HomeRoutes {
    /** Timeline cells per feed page. */
    static final int PAGE_SIZE = 5;

    /** Per server: when each viewer was last given the new-brand hint (ms). */
    static final class HomeState {
        final Map<String, Long> lastHint = new HashMap<>();
    }

    static void register(StubApiServer s) {
        HomeState state = new HomeState();
        // homeListApi {guestId, userId, pageNum} -> HomeDataBean {pageNum, hasNext, pageSize, list: [TimelineCellBean]}
        s.route("home/list", call -> {
            JsonObject data = FoundRoutes.pageOf(timeline(call.store.getCatalog(), Catalog.viewer(call)),
                    FoundRoutes.pageNum(call), PAGE_SIZE);
            data.addProperty("pageSize", PAGE_SIZE);
            return data;
        });
        // homeBannerApi {advertNo, guestId, userId} -> BannerBean {list: [BannerItemBean]} of that
        // advert number whose target exists; objType 1 video, 2 brand, 3 special (id), 4 web page (url)
        s.route("home/banner", call -> {
            String advertNo = call.require("advertNo");
            Catalog catalog = call.store.getCatalog();
            JsonArray list = new JsonArray();
            JsonObject seed = call.store.getSeed();
            for (JsonElement e : seed.has("homeBanners") ? seed.getAsJsonArray("homeBanners") : new JsonArray()) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                String id = b.get("id").getAsString();
                String type = b.get("objType").getAsString();
                boolean exists = type.equals("1") ? catalog.video(id) != null
                        : type.equals("2") ? catalog.brand(id) != null
                        : type.equals("3") ? catalog.special(id) != null
                        : type.equals("4") && !b.get("url").getAsString().isEmpty();
                if (advertNo.equals(b.get("advertNo").getAsString()) && exists) {
                    if (type.equals("4") && !b.get("url").getAsString().startsWith("http")) {
                        b.addProperty("url", call.server.getBaseUrl() + b.get("url").getAsString());
                    }
                    list.add(b);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        // brandNewHint {guestId, userId} -> BrandListBean {brandList: [BrandBean]}: the followed
        // brands with a video newer than both the follow and the viewer's last hint; each update
        // is hinted once.
        s.route("brand/newHint", call -> {
            Catalog catalog = call.store.getCatalog();
            String viewer = Catalog.viewer(call);
            JsonArray brandList = new JsonArray();
            synchronized (state) {
                long seen = state.lastHint.getOrDefault(viewer, 0L);
                for (Catalog.Follow f : catalog.follows(viewer, Catalog.BRAND)) {
                    JsonObject b = catalog.brandFor(viewer, f.id);
                    if (b != null && b.get("videoUpdateTime").getAsLong() > Math.max(seen, f.time)) {
                        brandList.add(b);
                    }
                }
                state.lastHint.put(viewer, System.currentTimeMillis());
            }
            JsonObject data = new JsonObject();
            data.add("brandList", brandList);
            return data;
        });
    }

    /**
     * The feed: per day, newest first, that day's videos (type "1"), then the brands (type "3",
     * BrandDetailBean) and specials (type "2", SpecialDetailBean) whose newest video is of that day.
     */
    static List<JsonObject> timeline(Catalog catalog, String viewer) {
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        Map<String, List<JsonObject>> rows = new LinkedHashMap<>();
        for (String id : catalog.videoIds()) {
            String day = catalog.video(id).get("publishDate").getAsString();
            days.computeIfAbsent(day, k -> new ArrayList<>()).add(cell("1", day, catalog.videoFor(viewer, id)));
        }
        for (String id : catalog.brandIds()) {
            List<String> videos = catalog.videoIdsOfBrand(id);
            if (!videos.isEmpty()) {
                String day = catalog.video(videos.get(0)).get("publishDate").getAsString();
                rows.computeIfAbsent(day, k -> new ArrayList<>()).add(cell("3", day, catalog.brandDetail(viewer, id)));
            }
        }
        for (String id : catalog.specialIds()) {
            List<String> videos = catalog.videoIdsOfSpecial(id);
            if (!videos.isEmpty()) {
                String day = catalog.video(videos.get(0)).get("publishDate").getAsString();
                rows.computeIfAbsent(day, k -> new ArrayList<>()).add(cell("2", day, catalog.specialDetail(viewer, id)));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> day : days.entrySet()) {
            out.addAll(day.getValue());
            out.addAll(rows.getOrDefault(day.getKey(), new ArrayList<>()));
        }
        return out;
    }

    private static JsonObject cell(String type, String showDate, JsonObject info) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("showDate", showDate);
        c.add("info", info);
        return c;
    }
}

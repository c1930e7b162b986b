// Stand-in for the app's backend API server: discover tab, search, brand and special (column) detail, likes.
package com.almemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The discover tab (ConfigKeys newFoundTitleApi, dailySceneApi, nativeConstant64 / 65, topBrandApi,
 * authorBrandListApi, explorationClassifyApi), the search popup and results (searchKeywordsApi,
 * searchResultApi), brandDetailApi, specialDetailApi and approveVideo. Videos, brands, specials,
 * categories, follows and likes come from the {@link Catalog}; titles, the daily scene and the
 * first hot keywords from seed-c.json ("foundTitles", "dailyScene", "dailyScenes", "hotKeywords").
 * Follow / unfollow is attention/set (RecordRoutes).
 */
final class FoundRoutes {
    /** Brands of the author tab's top rows, and videos shown in each row. */
    static final int TOP_BRANDS = 2;
    static final int TOP_BRAND_VIDEOS = 6;
    /** Hot keywords answered. */
    static final int HOT_KEYWORDS = 8;

    /** Per server: how often each keyword was searched (seeded from "hotKeywords"), first-seen order. */
    static final class FoundState {
        final Map<String, Integer> searches = new LinkedHashMap<>();
    }

    static void register(StubApiServer s) {
        FoundState state = new FoundState();
        JsonObject seed = s.getStore().getSeed();
        for (JsonObject k : objects(seed, "hotKeywords")) {
            state.searches.put(k.get("keyword").getAsString(), k.get("count").getAsInt());
        }
        // newFoundTitleApi {guestId, userId} -> NewFoundTitleBean {titleData: [{titleName, titleLogo}]}
        s.route("found/titles", call -> {
            JsonObject data = new JsonObject();
            data.add("titleData", array(objects(call.store.getSeed(), "foundTitles")));
            return data;
        });
        // dailySceneApi {userId, guestId} -> DailySceneBean {videodata: {titleName, keyword, videos:
        // the newest videos found by the keyword}, dailyData: [{coverUrl, keyword}]}
        s.route("found/dailyScene", call -> {
            Catalog catalog = call.store.getCatalog();
            JsonObject seedScene = call.store.getSeed().has("dailyScene")
                    ? call.store.getSeed().getAsJsonObject("dailyScene") : new JsonObject();
            JsonObject videodata = new JsonObject();
            videodata.addProperty("titleName", text(seedScene, "titleName"));
            videodata.addProperty("keyword", text(seedScene, "keyword"));
            int count = seedScene.has("videoCount") ? seedScene.get("videoCount").getAsInt() : 6;
            List<String> ids = catalog.search(text(seedScene, "keyword"));
            videodata.add("videos", catalog.videosFor(Catalog.viewer(call), Catalog.page(ids, 1, count)));
            JsonObject data = new JsonObject();
            data.add("videodata", videodata);
            data.add("dailyData", array(objects(call.store.getSeed(), "dailyScenes")));
            return data;
        });
        // nativeConstant64 {pageSize, pageNum} -> HCListDataBean {pageNum, count, hasNext, list}: the
        // trains, i.e. the first brand and the first special that have videos, with their videos
        // (type 2 WonderfulBrandTrain, type 3 WonderfulSpecialTrain)
        s.route("found/topicBrands", call -> {
            Catalog catalog = call.store.getCatalog();
            String viewer = Catalog.viewer(call);
            JsonArray list = new JsonArray();
            for (String id : catalog.brandIds()) {
                if (!catalog.videoIdsOfBrand(id).isEmpty()) {
                    JsonObject b = catalog.brandFor(viewer, id);
                    b.addProperty("type", 2);
                    b.add("brandVideoList", catalog.videosFor(viewer, catalog.videoIdsOfBrand(id)));
                    list.add(b);
                    break;
                }
            }
            for (String id : catalog.specialIds()) {
                if (!catalog.videoIdsOfSpecial(id).isEmpty()) {
                    JsonObject c = catalog.specialFor(viewer, id);
                    c.addProperty("type", 3);
                    c.add("columnVideoList", catalog.videosFor(viewer, catalog.videoIdsOfSpecial(id)));
                    list.add(c);
                    break;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageNum", call.intParam("pageNum", 0));
            data.addProperty("count", 1);
            data.addProperty("hasNext", false);
            data.add("list", list);
            return data;
        });
        // nativeConstant65 {pageSize, pageNum from 1} -> HCListDataBean {pageNum, count (pages),
        // hasNext, list}: every special (type 3 WonderfulSpecial) then every brand (type 2 WonderfulBrand)
        s.route("found/topicList", call -> {
            Catalog catalog = call.store.getCatalog();
            String viewer = Catalog.viewer(call);
            List<JsonObject> all = new ArrayList<>();
            for (String id : catalog.specialIds()) {
                JsonObject c = catalog.specialFor(viewer, id);
                c.addProperty("type", 3);
                all.add(c);
            }
            for (String id : catalog.brandIds()) {
                JsonObject b = catalog.brandFor(viewer, id);
                b.addProperty("type", 2);
                b.addProperty("brandCoverUrl", text(b, "brandCoverUrl").isEmpty() ? text(b, "brandIconUrl") : text(b, "brandCoverUrl"));
                all.add(b);
            }
            int pageNum = pageNum(call);
            int pageSize = pageSize(call, 10);
            JsonObject data = new JsonObject();
            data.addProperty("pageNum", pageNum);
            data.addProperty("count", pageCount(all.size(), pageSize));
            data.addProperty("hasNext", Catalog.hasNext(all.size(), pageNum, pageSize));
            data.add("list", array(Catalog.page(all, pageNum, pageSize)));
            return data;
        });
        // topBrandApi {userId, guestId} -> TopBrandObjBean {result: [TopBrandBean]}: the brands with
        // the most followers, each with its newest videos (videoList)
        s.route("found/topBrands", call -> {
            Catalog catalog = call.store.getCatalog();
            String viewer = Catalog.viewer(call);
            List<JsonObject> brands = new ArrayList<>();
            for (String id : catalog.brandIds()) {
                brands.add(catalog.brandFor(viewer, id));
            }
            brands.sort((a, b) -> b.get("attentionNum").getAsInt() - a.get("attentionNum").getAsInt());
            JsonArray result = new JsonArray();
            for (JsonObject b : Catalog.page(brands, 1, TOP_BRANDS)) {
                b.add("videoList", catalog.videosFor(viewer,
                        Catalog.page(catalog.videoIdsOfBrand(b.get("brandId").getAsString()), 1, TOP_BRAND_VIDEOS)));
                result.add(b);
            }
            JsonObject data = new JsonObject();
            data.add("result", result);
            return data;
        });
        // authorBrandListApi {userId, guestId, pageSize, pageNum from 1} -> AuthorBrandListBean
        // {pageNum, hasNext, list: [BrandBean]}: all brands
        s.route("found/authorBrands", call -> {
            Catalog catalog = call.store.getCatalog();
            String viewer = Catalog.viewer(call);
            List<JsonObject> all = new ArrayList<>();
            for (String id : catalog.brandIds()) {
                all.add(catalog.brandFor(viewer, id));
            }
            int pageNum = pageNum(call);
            int pageSize = pageSize(call, 20);
            JsonObject data = new JsonObject();
            data.addProperty("pageNum", pageNum);
            data.addProperty("hasNext", Catalog.hasNext(all.size(), pageNum, pageSize));
            data.add("list", array(Catalog.page(all, pageNum, pageSize)));
            return data;
        });
        // explorationClassifyApi {guestId, userId} -> ExplorationClassify {list: [{id, name,
        // largePicture}]}: the categories of the videos
        s.route("found/classify", call -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> c : call.store.getCatalog().categories().entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("id", c.getKey());
                item.addProperty("name", c.getValue());
                item.addProperty("largePicture", "");
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        // searchKeywordsApi -> SKDataBean {count, keywords: [{keyword}]}: the most searched keywords
        s.route("search/keywords", call -> {
            List<Map.Entry<String, Integer>> all;
            synchronized (state) {
                all = new ArrayList<>(state.searches.entrySet());
            }
            all.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray keywords = new JsonArray();
            for (Map.Entry<String, Integer> e : Catalog.page(all, 1, HOT_KEYWORDS)) {
                JsonObject k = new JsonObject();
                k.addProperty("keyword", e.getKey());
                keywords.add(k);
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", keywords.size());
            data.add("keywords", keywords);
            return data;
        });
        // searchResultApi {module "2" + classifyid: a category's videos; else keyword: the videos
        // that match it; pageNum from 1, pageSize} -> SearchContentBean {pageCount, pageSize,
        // pageNum, count, attention (the viewer follows the category), list: [ItemSearchBean]}.
        // A keyword's first page counts as one search of it.
        s.route("search/result", call -> {
            Catalog catalog = call.store.getCatalog();
            String viewer = Catalog.viewer(call);
            int pageNum = pageNum(call);
            int pageSize = pageSize(call, 10);
            String classifyId = call.param("classifyid");
            List<String> ids;
            boolean attention = false;
            if ("2".equals(call.param("module")) || (classifyId != null && call.param("keyword") == null)) {
                if (classifyId == null || !catalog.categories().containsKey(classifyId)) {
                    throw new ApiError("10003", "no such category: " + classifyId);
                }
                ids = catalog.videoIdsOfCategory(classifyId);
                attention = catalog.isFollowing(viewer, Catalog.CATEGORY, classifyId);
            } else {
                String keyword = call.param("keyword", "").trim();
                ids = catalog.search(keyword);
                if (pageNum == 1 && !keyword.isEmpty()) {
                    synchronized (state) {
                        state.searches.merge(keyword, 1, Integer::sum);
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : catalog.videosFor(viewer, Catalog.page(ids, pageNum, pageSize))) {
                list.add(searchItem(e.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageCount", pageCount(ids.size(), pageSize));
            data.addProperty("pageSize", pageSize);
            data.addProperty("pageNum", pageNum);
            data.addProperty("count", ids.size());
            data.addProperty("attention", attention);
            data.add("list", list);
            return data;
        });
        // brandDetailApi {brandId, pageNum from 1, pageSize} -> {brand: BrandBean, pageNum,
        // pageCount, list: one page of the brand's videos (BrandDetailItemBean), newest first}
        s.route("brand/detail", call -> {
            Catalog catalog = call.store.getCatalog();
            String viewer = Catalog.viewer(call);
            String brandId = call.require("brandId");
            JsonObject brand = catalog.brandFor(viewer, brandId);
            if (brand == null) {
                throw new ApiError("10003", "no such brand: " + brandId);
            }
            int pageNum = pageNum(call);
            int pageSize = pageSize(call, 10);
            List<String> ids = catalog.videoIdsOfBrand(brandId);
            JsonObject data = new JsonObject();
            data.add("brand", brand);
            data.addProperty("pageNum", pageNum);
            data.addProperty("pageCount", pageCount(ids.size(), pageSize));
            data.add("list", catalog.videosFor(viewer, Catalog.page(ids, pageNum, pageSize)));
            return data;
        });
        // specialDetailApi {columnId} -> {column: SpecialDetailBean without videos, list: the
        // column's videos (SpecialDetailItemBean), newest first}
        s.route("special/detail", call -> {
            Catalog catalog = call.store.getCatalog();
            String viewer = Catalog.viewer(call);
            String columnId = call.require("columnId");
            JsonObject column = catalog.specialFor(viewer, columnId);
            if (column == null) {
                throw new ApiError("10003", "no such column: " + columnId);
            }
            JsonObject data = new JsonObject();
            data.add("column", column);
            data.add("list", catalog.videosFor(viewer, catalog.videoIdsOfSpecial(columnId)));
            return data;
        });
        // approveVideo {videoId, userId, guestId} -> {approve: true, approveTimes}: the viewer likes
        // the video (once; a second like changes nothing)
        s.route("video/approve", call -> {
            Catalog catalog = call.store.getCatalog();
            String viewer = Catalog.viewer(call);
            String videoId = call.require("videoId");
            if (catalog.video(videoId) == null) {
                throw new ApiError("10003", "no such video: " + videoId);
            }
            catalog.setLiked(viewer, videoId, true);
            JsonObject v = catalog.videoFor(viewer, videoId);
            JsonObject data = new JsonObject();
            data.addProperty("approve", true);
            data.add("approveTimes", v.get("approveTimes"));
            return data;
        });
    }

    /** A video as SearchContentBean.ItemSearchBean reads it: the brand's iconShow as 1 / 0. */
    static JsonObject searchItem(JsonObject video) {
        if (video.has("brand") && video.get("brand").isJsonObject()) {
            JsonObject brand = video.getAsJsonObject("brand");
            if (brand.has("iconShow") && brand.get("iconShow").getAsJsonPrimitive().isBoolean()) {
                brand.addProperty("iconShow", brand.get("iconShow").getAsBoolean() ? 1 : 0);
            }
        } else {
            video.remove("brand");
        }
        return video;
    }

    static int pageNum(Call call) throws ApiError {
        int pageNum = call.intParam("pageNum", 1);
        if (pageNum < 1) {
            throw new ApiError("10003", "pageNum must be 1 or more");
        }
        return pageNum;
    }

    static int pageSize(Call call, int def) throws ApiError {
        int pageSize = call.intParam("pageSize", def);
        if (pageSize < 1) {
            throw new ApiError("10003", "pageSize must be 1 or more");
        }
        return pageSize;
    }

    static int pageCount(int total, int pageSize) {
        return (total + pageSize - 1) / pageSize;
    }

    private static List<JsonObject> objects(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static String text(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }
}

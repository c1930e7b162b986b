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
 * The discover tab (ConfigKeys newFoundTitleApi, dailySceneApi, topicBrandsApi / 65, topBrandApi,
 * authorBrandListApi, explorationClassifyApi), the search popup and results (searchKeywordsApi,
 * searchResultApi), brandDetailApi, specialDetailApi and approveVideo. Videos, brands, specials,
 * categories, follows and likes come from the {@link Catalog}; titles, the daily scene and the
 * first hot keywords from seed-found.json ("foundTitles", "dailyScene", "dailyScenes", "hotKeywords").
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
        for (JsonObject k : Catalog.objects(seed, "hotKeywords")) {
            state.searches.put(k.get("keyword").getAsString(), k.get("count").getAsInt());
        }
        // newFoundTitleApi {guestId, userId} -> NewFoundTitleBean {titleData: [{titleName, titleLogo}]}
        s.route("found/titles", call -> {
            JsonObject data = new JsonObject();
            data.add("titleData", array(Catalog.objects(call.store.getSeed(), "foundTitles")));
            return data;
        });
        // dailySceneApi {userId, guestId} -> DailySceneBean {videodata: {titleName, keyword, videos:
        // the newest videos found by the keyword}, dailyData: [{coverUrl, keyword}]}
        s.route("found/dailyScene", call -> {
            Catalog catalog = call.store.getCatalog();
            JsonObject seedScene = call.store.getSeed().has("dailyScene")
                    ? call.store.getSeed().getAsJsonObject("dailyScene") : new JsonObject();
            JsonObject videodata = new JsonObject();
            videodata.addProperty("titleName", Catalog.text(seedScene, "titleName"));
            videodata.addProperty("keyword", Catalog.text(seedScene, "keyword"));
            int count = seedScene.has("videoCount") ? seedScene.get("videoCount").getAsInt() : 6;
            List<String> ids = catalog.search(Catalog.text(seedScene, "keyword"));
            videodata.add("videos", catalog.videosFor(Catalog.viewer(call), Catalog.page(ids, 1, count)));
            JsonObject data = new JsonObject();
            data.add("videodata", videodata);
            data.add("dailyData", array(Catalog.objects(call.store.getSeed(), "dailyScenes")));
            return data;
        });
        // topicBrandsApi {pageSize, pageNum} -> HCListDataBean {pageNum, count, hasNext, list}: the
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
        // topicListApi {pageSize, pageNum from 1} -> HCListDataBean {pageNum, count (pages),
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
            for (JsonObject b : brandsFor(catalog, viewer)) {
                b.addProperty("type", 2);
                b.addProperty("brandCoverUrl", Catalog.text(b, "brandCoverUrl").isEmpty() ? Catalog.text(b, "brandIconUrl") : Catalog.text(b, "brandCoverUrl"));
                all.add(b);
            }
            int pageSize = pageSize(call, 10);
            JsonObject data = pageOf(all, pageNum(call), pageSize);
            data.addProperty("count", pageCount(all.size(), pageSize));
            return data;
        });
        // topBrandApi {userId, guestId} -> TopBrandObjBean {result: [TopBrandBean]}: the brands with
        // the most followers, each with its newest videos (videoList)
        s.route("found/topBrands", call -> {
            Catalog catalog = call.store.getCatalog();
            String viewer = Catalog.viewer(call);
            List<JsonObject> brands = brandsFor(catalog, viewer);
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
            return pageOf(brandsFor(call.store.getCatalog(), Catalog.viewer(call)), pageNum(call), pageSize(call, 20));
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
            if ("2".equals(call.param("module"))) {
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
            JsonObject brand = known(catalog.brandFor(viewer, brandId), "brand", brandId);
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
            JsonObject column = known(catalog.specialFor(viewer, columnId), "column", columnId);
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
            known(catalog.video(videoId), "video", videoId);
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

    /** The found object; for null a 10003 answer naming what (e.g. "brand") with that id. */
    static JsonObject known(JsonObject found, String what, String id) throws ApiError {
        if (found == null) {
            throw new ApiError("10003", "no such " + what + ": " + id);
        }
        return found;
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

    /** Page pageNum of the items as the app's paged beans read it: {pageNum, hasNext, list}. */
    static JsonObject pageOf(List<JsonObject> all, int pageNum, int pageSize) {
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", pageNum);
        data.addProperty("hasNext", Catalog.hasNext(all.size(), pageNum, pageSize));
        data.add("list", array(Catalog.page(all, pageNum, pageSize)));
        return data;
    }

    /** Every brand as the viewer sees it (Catalog.brandFor), in catalogue order. */
    private static List<JsonObject> brandsFor(Catalog catalog, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : catalog.brandIds()) {
            out.add(catalog.brandFor(viewer, id));
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }
}

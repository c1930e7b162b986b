// Stand-in for the app's backend API server: the shared catalogue of videos, brands and columns.
package com.almemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Videos, brands and specials (columns) from seed-catalog.json ("videos", "brands", "specials"), and
 * the per-viewer follow and like state ("follows" seeds follows). Reached by
 * {@code call.store.getCatalog()}; thread-safe through synchronized methods.
 *
 * <p>Everything handed out is a copy whose field names are the app's beans: a video is a
 * VideoDetailsBean (plus brandId, columnId, publishDate "yyyy-MM-dd"), a brand a BrandBean /
 * BrandDetailBean (brandId, brandName, brandIconUrl, brandDescription, iconShow, isAttention,
 * attentionNum, videoNum, videoUpdateTime ms), a special a SpecialDetailBean (columnId,
 * columnName, columnDescription, columnCoverUrl, isAttention, videoNum). The "For" / "Detail"
 * methods fill in what one viewer sees: approve / approveTimes of a video, isAttention /
 * attentionNum of a brand or special, and the brand object inside a video.
 *
 * <p>A viewer is "u" + userId when the userToken header is a current login, else "g" + guestId
 * (see {@link #viewer(Call)}). Follow types are the app's attentionType values: {@link #BRAND} "1",
 * {@link #SPECIAL} "3", {@link #CATEGORY} "4" (id = classifyId).
 */
public class Catalog {
    public static final String BRAND = "1";
    public static final String SPECIAL = "3";
    public static final String CATEGORY = "4";

    /** One follow of a viewer: type (BRAND, SPECIAL, CATEGORY), id, when (ms). */
    public static class Follow {
        public String viewer, type, id;
        public long time;
    }

    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, JsonObject> brands = new LinkedHashMap<>();
    private final Map<String, JsonObject> specials = new LinkedHashMap<>();
    private final List<Follow> follows = new ArrayList<>();
    /** viewer -> liked video ids, oldest first. */
    private final Map<String, Set<String>> likes = new LinkedHashMap<>();

    Catalog(JsonObject seed) {
        for (JsonObject o : objects(seed, "videos")) {
            videos.put(o.get("videoId").getAsString(), o);
        }
        for (JsonObject o : objects(seed, "brands")) {
            brands.put(o.get("brandId").getAsString(), o);
        }
        for (JsonObject o : objects(seed, "specials")) {
            specials.put(o.get("columnId").getAsString(), o);
        }
        for (JsonObject o : objects(seed, "follows")) {
            Follow f = new Follow();
            f.viewer = o.get("viewer").getAsString();
            f.type = o.get("type").getAsString();
            f.id = o.get("id").getAsString();
            f.time = dateMillis(o.get("time").getAsString());
            follows.add(f);
        }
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

    /** "u" + userId for a logged-in user (userToken header), else "g" + the guestId header or param. */
    public static String viewer(Call call) {
        Store.User u = call.user();
        if (u != null) {
            return "u" + u.userId;
        }
        return "g" + (call.guestId().isEmpty() ? call.param("guestId", "") : call.guestId());
    }

    /** Local midnight of a "yyyy-MM-dd" date, in ms. */
    public static long dateMillis(String date) {
        return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---- paging

    /** Page pageNum (from 1) of pageSize items; empty past the end. */
    public static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        if (pageSize <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** True when items follow page pageNum (from 1). */
    public static boolean hasNext(int total, int pageNum, int pageSize) {
        return pageSize > 0 && pageNum * pageSize < total;
    }

    // ---- raw catalogue (copies, no viewer state)

    /** Ids of all videos, newest publishDate first (seed order within a day). */
    public synchronized List<String> videoIds() {
        List<String> ids = new ArrayList<>(videos.keySet());
        ids.sort(Comparator.comparing((String id) -> videos.get(id).get("publishDate").getAsString()).reversed());
        return ids;
    }

    public synchronized List<String> brandIds() { return new ArrayList<>(brands.keySet()); }
    public synchronized List<String> specialIds() { return new ArrayList<>(specials.keySet()); }

    public synchronized JsonObject video(String videoId) { return copy(videos.get(videoId)); }
    public synchronized JsonObject brand(String brandId) { return copy(brands.get(brandId)); }
    public synchronized JsonObject special(String columnId) { return copy(specials.get(columnId)); }

    /** Video ids of a brand, newest first. */
    public synchronized List<String> videoIdsOfBrand(String brandId) { return videoIdsWhere("brandId", brandId); }
    /** Video ids of a special (column), newest first. */
    public synchronized List<String> videoIdsOfSpecial(String columnId) { return videoIdsWhere("columnId", columnId); }
    /** Video ids of a category (classifyId), newest first. */
    public synchronized List<String> videoIdsOfCategory(String classifyId) { return videoIdsWhere("classifyId", classifyId); }

    private List<String> videoIdsWhere(String field, String value) {
        List<String> out = new ArrayList<>();
        for (String id : videoIds()) {
            if (value != null && value.equals(text(videos.get(id), field))) {
                out.add(id);
            }
        }
        return out;
    }

    /** The categories of the videos, classifyId -> classifyName, in first-seen order. */
    public synchronized Map<String, String> categories() {
        Map<String, String> out = new LinkedHashMap<>();
        for (JsonObject v : videos.values()) {
            out.putIfAbsent(text(v, "classifyId"), text(v, "classifyName"));
        }
        return out;
    }

    /**
     * Video ids, newest first, whose title, description, category name, a label or brand name
     * contains the keyword (case-insensitive); all videos for an empty keyword.
     */
    public synchronized List<String> search(String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        List<String> out = new ArrayList<>();
        for (String id : videoIds()) {
            JsonObject v = videos.get(id);
            StringBuilder text = new StringBuilder();
            text.append(text(v, "videoTitle")).append('\n').append(text(v, "videoDescription")).append('\n')
                    .append(text(v, "classifyName")).append('\n');
            if (v.has("labels")) {
                for (JsonElement l : v.getAsJsonArray("labels")) {
                    text.append(text(l.getAsJsonObject(), "labelName")).append('\n');
                }
            }
            JsonObject b = brands.get(text(v, "brandId"));
            if (b != null) {
                text.append(text(b, "brandName"));
            }
            if (text.toString().toLowerCase().contains(k)) {
                out.add(id);
            }
        }
        return out;
    }

    /**
     * Adds delta to a video's number field (e.g. "playTimes", "commentCount", "shareTimes"),
     * keeping it text when it was text; returns the new value, or -1 for an unknown video.
     */
    public synchronized int addToCount(String videoId, String field, int delta) {
        JsonObject v = videos.get(videoId);
        if (v == null) {
            return -1;
        }
        String old = text(v, field);
        int n = (old.isEmpty() ? 0 : Integer.parseInt(old)) + delta;
        if (v.has(field) && v.get(field).getAsJsonPrimitive().isString()) {
            v.addProperty(field, String.valueOf(n));
        } else {
            v.addProperty(field, n);
        }
        return n;
    }

    // ---- what one viewer sees

    /** A video (VideoDetailsBean) with the viewer's like and the brand object, or null. */
    public synchronized JsonObject videoFor(String viewer, String videoId) {
        JsonObject v = copy(videos.get(videoId));
        if (v == null) {
            return null;
        }
        v.addProperty("approve", isLiked(viewer, videoId));
        v.addProperty("approveTimes", v.get("approveTimes").getAsInt() + likeCount(videoId));
        JsonObject b = brandFor(viewer, text(v, "brandId"));
        if (b != null) {
            v.add("brand", b);
        }
        return v;
    }

    /** A list of videoFor objects. */
    public synchronized JsonArray videosFor(String viewer, List<String> videoIds) {
        JsonArray out = new JsonArray();
        for (String id : videoIds) {
            JsonObject v = videoFor(viewer, id);
            if (v != null) {
                out.add(v);
            }
        }
        return out;
    }

    /** A brand (BrandBean) with isAttention, attentionNum, videoNum, videoUpdateTime; or null. */
    public synchronized JsonObject brandFor(String viewer, String brandId) {
        JsonObject b = copy(brands.get(brandId));
        if (b == null) {
            return null;
        }
        List<String> ids = videoIdsOfBrand(brandId);
        b.addProperty("isAttention", isFollowing(viewer, BRAND, brandId) ? 1 : 0);
        b.addProperty("attentionNum", b.get("attentionNum").getAsInt() + followerCount(BRAND, brandId));
        b.addProperty("videoNum", ids.size());
        b.addProperty("videoUpdateTime", ids.isEmpty() ? 0 : dateMillis(text(videos.get(ids.get(0)), "publishDate")));
        return b;
    }

    /** brandFor plus videoList: the brand's videos (videoFor), newest first; or null. */
    public synchronized JsonObject brandDetail(String viewer, String brandId) {
        return withVideos(viewer, brandFor(viewer, brandId), videoIdsOfBrand(brandId));
    }

    /** A special (SpecialDetailBean without videos) with isAttention and videoNum; or null. */
    public synchronized JsonObject specialFor(String viewer, String columnId) {
        JsonObject s = copy(specials.get(columnId));
        if (s == null) {
            return null;
        }
        s.addProperty("isAttention", isFollowing(viewer, SPECIAL, columnId) ? 1 : 0);
        s.addProperty("videoNum", videoIdsOfSpecial(columnId).size());
        return s;
    }

    /** specialFor plus videoList: the special's videos (videoFor), newest first; or null. */
    public synchronized JsonObject specialDetail(String viewer, String columnId) {
        return withVideos(viewer, specialFor(viewer, columnId), videoIdsOfSpecial(columnId));
    }

    /** o (unless null) with videoList: those videos as the viewer sees them (videoFor). */
    private JsonObject withVideos(String viewer, JsonObject o, List<String> videoIds) {
        if (o != null) {
            o.add("videoList", videosFor(viewer, videoIds));
        }
        return o;
    }

    // ---- follows

    public synchronized boolean isFollowing(String viewer, String type, String id) {
        return findFollow(viewer, type, id) != null;
    }

    /** Follows (on) or unfollows; returns true when that changed something. */
    public synchronized boolean setFollowing(String viewer, String type, String id, boolean on) {
        return setFollowing(viewer, type, id, on, System.currentTimeMillis());
    }

    /** setFollowing as done at a given time (ms), as the seed's "follows" are. */
    public synchronized boolean setFollowing(String viewer, String type, String id, boolean on, long time) {
        Follow f = findFollow(viewer, type, id);
        if (on == (f != null)) {
            return false;
        }
        if (on) {
            f = new Follow();
            f.viewer = viewer;
            f.type = type;
            f.id = id;
            f.time = time;
            follows.add(f);
        } else {
            follows.remove(f);
        }
        return true;
    }

    /** A viewer's follows (copies), newest first; type null = all types. */
    public synchronized List<Follow> follows(String viewer, String type) {
        List<Follow> out = new ArrayList<>();
        for (Follow f : follows) {
            if (f.viewer.equals(viewer) && (type == null || f.type.equals(type))) {
                Follow c = new Follow();
                c.viewer = f.viewer;
                c.type = f.type;
                c.id = f.id;
                c.time = f.time;
                out.add(c);
            }
        }
        Collections.reverse(out);
        return out;
    }

    public synchronized int followerCount(String type, String id) {
        int n = 0;
        for (Follow f : follows) {
            if (f.type.equals(type) && f.id.equals(id)) {
                n++;
            }
        }
        return n;
    }

    private Follow findFollow(String viewer, String type, String id) {
        for (Follow f : follows) {
            if (f.viewer.equals(viewer) && f.type.equals(type) && f.id.equals(id)) {
                return f;
            }
        }
        return null;
    }

    // ---- likes

    public synchronized boolean isLiked(String viewer, String videoId) {
        Set<String> s = likes.get(viewer);
        return s != null && s.contains(videoId);
    }

    /** Likes (on) or unlikes a known video; returns true when that changed something. */
    public synchronized boolean setLiked(String viewer, String videoId, boolean on) {
        if (!videos.containsKey(videoId)) {
            return false;
        }
        Set<String> s = likes.computeIfAbsent(viewer, k -> new LinkedHashSet<>());
        return on ? s.add(videoId) : s.remove(videoId);
    }

    /** The viewer's liked video ids, newest like first. */
    public synchronized List<String> likedVideoIds(String viewer) {
        List<String> out = new ArrayList<>(likes.getOrDefault(viewer, Collections.<String>emptySet()));
        Collections.reverse(out);
        return out;
    }

    public synchronized int likeCount(String videoId) {
        int n = 0;
        for (Set<String> s : likes.values()) {
            if (s.contains(videoId)) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject copy(JsonObject o) { return o == null ? null : o.deepCopy(); }

    static String text(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    /** The field as text, or def when it is missing or null. */
    static String text(JsonObject o, String field, String def) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : def;
    }
}

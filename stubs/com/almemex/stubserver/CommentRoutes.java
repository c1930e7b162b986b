// Stand-in for the app's backend API server: video comments, emojis and red packets.
package com.almemex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Area E: ConfigKeys.SEARCH_VIDEO_COMMENT / SEARCH_VIDEO_COMMENT (comment list), COMMENT_DETAIL
 * (one comment with all its replies), COMMENT_LIKE (like a comment or reply), COMMENT_COMMIT
 * (write a comment or reply), videoEmojiList and RED_GIFT. Seed: seed-comments.json "videoComments",
 * "videoEmojis", "redGifts"; videos come from the {@link Catalog}.
 *
 * <p>A comment is a root (parentId "0", rootId = its own id) or a reply (parentId = the comment or
 * reply it answers, rootId = the root of that thread). Lists are newest first. Likes are counted
 * once per viewer ({@link Catalog#viewer}). A red packet is claimed once per key and user.
 */
final class CommentRoutes {
    /** Replies shown under each comment of a list page (the app keeps 3). */
    static final int LIST_REPLIES = 3;
    static final int MAX_LENGTH = 140;

    static final class Comment {
        String id, videoId, rootId, parentId, userId, userName, userPicture, content, replyUserId, relateUserName;
        long time;
        int basePraise, commentSource = 1;
        boolean pinned;
    }

    /** Per server: the comments by id (oldest first) and the likes. */
    static final class CommentState {
        final Map<String, Comment> comments = new LinkedHashMap<>();
        final Map<String, Set<String>> likes = new LinkedHashMap<>();
        int nextId = 5001;

        CommentState(JsonObject seed) {
            for (JsonElement e : array(seed, "videoComments")) {
                JsonObject o = e.getAsJsonObject();
                Comment c = new Comment();
                c.id = o.get("id").getAsString();
                c.videoId = o.get("videoId").getAsString();
                c.parentId = Catalog.text(o, "parentId", "0");
                c.userId = Catalog.text(o, "userId", "");
                c.userName = Catalog.text(o, "userName", "");
                c.userPicture = Catalog.text(o, "userPicture", "");
                c.content = o.get("content").getAsString();
                c.time = LocalDateTime.parse(o.get("time").getAsString().replace(' ', 'T'))
                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                c.basePraise = o.has("praiseCount") ? o.get("praiseCount").getAsInt() : 0;
                c.commentSource = o.has("commentSource") ? o.get("commentSource").getAsInt() : 1;
                c.pinned = o.has("pinned") && o.get("pinned").getAsBoolean();
                link(c, comments.get(c.parentId));
                comments.put(c.id, c);
            }
        }

        synchronized Comment get(String id) {
            return comments.get(id);
        }

        synchronized List<Comment> roots(String videoId) {
            List<Comment> out = new ArrayList<>();
            for (Comment c : comments.values()) {
                if (c.videoId.equals(videoId) && c.parentId.equals("0")) {
                    out.add(c);
                }
            }
            return newestFirst(out);
        }

        synchronized List<Comment> replies(String rootId) {
            List<Comment> out = new ArrayList<>();
            for (Comment c : comments.values()) {
                if (!c.parentId.equals("0") && c.rootId.equals(rootId)) {
                    out.add(c);
                }
            }
            return newestFirst(out);
        }

        synchronized List<Comment> pinned(String videoId) {
            List<Comment> out = new ArrayList<>();
            for (Comment c : comments.values()) {
                if (c.videoId.equals(videoId) && c.pinned) {
                    out.add(c);
                }
            }
            return newestFirst(out);
        }

        synchronized Comment add(Comment c) {
            c.id = String.valueOf(nextId++);
            link(c, comments.get(c.parentId));
            comments.put(c.id, c);
            return c;
        }

        /** Likes once per viewer; false when this viewer had liked it already. */
        synchronized boolean like(String commentId, String viewer) {
            return likes.computeIfAbsent(commentId, k -> new HashSet<>()).add(viewer);
        }

        synchronized boolean isLiked(String commentId, String viewer) {
            Set<String> s = likes.get(commentId);
            return s != null && s.contains(viewer);
        }

        synchronized int praise(Comment c) {
            Set<String> s = likes.get(c.id);
            return c.basePraise + (s == null ? 0 : s.size());
        }

        /** Newest first; of equal times the later added first. */
        private static List<Comment> newestFirst(List<Comment> list) {
            Collections.reverse(list);
            list.sort(Comparator.comparingLong((Comment c) -> c.time).reversed());
            return list;
        }

        /** A reply belongs to the thread of what it answers, and answers that one's author. */
        private static void link(Comment c, Comment parent) {
            if (parent == null) {
                c.parentId = "0";
                c.rootId = c.id;
            } else {
                c.rootId = parent.rootId;
                c.replyUserId = parent.userId;
                c.relateUserName = parent.userName;
            }
        }
    }

    static void register(StubApiServer s) {
        CommentState state = new CommentState(s.getStore().getSeed());

        // SEARCH_VIDEO_COMMENT / SEARCH_VIDEO_COMMENT {contentId, userId, guestId, pageSize, pageNum} ->
        // SearchVideoCommentBean {pageNum, hasNext, topList (page 1 only), cList: [CommentBean with
        // its newest LIST_REPLIES replies and hasNext when it has more]}
        s.route("comment/list", call -> {
            String videoId = VideoRoutes.requireVideo(call, "contentId");
            int pageNum = FoundRoutes.pageNum(call);
            int pageSize = FoundRoutes.pageSize(call, 10);
            String viewer = Catalog.viewer(call);
            List<Comment> roots = state.roots(videoId);
            JsonArray cList = new JsonArray();
            for (Comment c : Catalog.page(roots, pageNum, pageSize)) {
                JsonObject bean = comment(state, c, viewer);
                List<Comment> replies = state.replies(c.id);
                bean.add("replyList", replyList(state, replies.subList(0, Math.min(LIST_REPLIES, replies.size())), viewer));
                bean.addProperty("hasNext", replies.size() > LIST_REPLIES);
                cList.add(bean);
            }
            JsonArray topList = new JsonArray();
            if (pageNum == 1) {
                for (Comment c : state.pinned(videoId)) {
                    JsonObject bean = comment(state, c, viewer);
                    bean.addProperty("rootId", c.rootId);
                    bean.addProperty("parentId", c.parentId);
                    bean.addProperty("relateUserName", c.relateUserName == null ? "" : c.relateUserName);
                    topList.add(bean);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageNum", pageNum);
            data.addProperty("hasNext", Catalog.hasNext(roots.size(), pageNum, pageSize));
            data.add("topList", topList);
            data.add("cList", cList);
            return data;
        });

        // COMMENT_DETAIL {id, contentId, userId, guestId, pageSize, pageNum} -> QueryCommentDetailBean
        // {id, userName, commentDate, praiseCount, replyCount, content, isPrise, pageNum, hasNext,
        // replyList: one page of all replies of the comment's thread}
        s.route("comment/detail", call -> {
            Comment c = state.get(call.require("id"));
            if (c == null) {
                throw new ApiError("10003", "no such comment");
            }
            Comment root = state.get(c.rootId);
            int pageNum = FoundRoutes.pageNum(call);
            int pageSize = FoundRoutes.pageSize(call, 10);
            String viewer = Catalog.viewer(call);
            List<Comment> replies = state.replies(root.id);
            JsonObject data = comment(state, root, viewer);
            data.addProperty("pageNum", pageNum);
            data.addProperty("hasNext", Catalog.hasNext(replies.size(), pageNum, pageSize));
            data.add("replyList", replyList(state, Catalog.page(replies, pageNum, pageSize), viewer));
            return data;
        });

        // COMMENT_LIKE {contentId, userId, guestId, commentsId} -> no data; once per viewer
        s.route("comment/like", call -> {
            Comment c = state.get(call.require("commentsId"));
            if (c == null) {
                throw new ApiError("10003", "no such comment");
            }
            if (!state.like(c.id, Catalog.viewer(call))) {
                throw new ApiError("20131", "已经赞过了");
            }
            return null;
        });

        // COMMENT_COMMIT {contentId, userId, guestId, content, parentId?, rootId?, replyUserId?} ->
        // CommentSuccessBean {id, content, contentId, userId, replyUserId ("" for a comment), parentId}
        s.route("comment/commit", call -> {
            String videoId = VideoRoutes.requireVideo(call, "contentId");
            JsonObject video = call.store.getCatalog().video(videoId);
            if (video.has("commentOpen") && !video.get("commentOpen").getAsBoolean()) {
                throw new ApiError("20132", "该视频未开启评论");
            }
            String content = call.require("content").trim();
            if (content.isEmpty()) {
                throw new ApiError("10002", "请输入评论内容");
            }
            if (content.length() > MAX_LENGTH) {
                throw new ApiError("10003", "评论最多" + MAX_LENGTH + "字");
            }
            Comment c = new Comment();
            c.videoId = videoId;
            c.parentId = call.param("parentId", "0");
            if (!c.parentId.equals("0")) {
                Comment parent = state.get(c.parentId);
                if (parent == null || !parent.videoId.equals(videoId)) {
                    throw new ApiError("10003", "回复的评论不存在");
                }
            }
            Store.User u = call.user();
            c.userId = u == null ? "" : u.userId;
            c.userName = u == null || u.nickname == null ? "" : u.nickname;
            c.userPicture = "";
            c.content = content;
            c.time = System.currentTimeMillis();
            state.add(c);
            call.store.getCatalog().addToCount(videoId, "commentCount", 1);
            JsonObject data = new JsonObject();
            data.addProperty("id", c.id);
            data.addProperty("content", c.content);
            data.addProperty("contentId", videoId);
            data.addProperty("userId", c.userId);
            data.addProperty("replyUserId", c.replyUserId == null ? "" : c.replyUserId);
            data.addProperty("parentId", c.parentId);
            return data;
        });

        // videoEmojiList {userId, guestId, videoId} -> VideoEmojiBean {emojis: [{id, smallPic, bigPic}]},
        // empty unless the video has enableEmoji; pictures are URLs on this server
        s.route("video/emojis", call -> {
            String videoId = VideoRoutes.requireVideo(call, "videoId");
            JsonObject video = call.store.getCatalog().video(videoId);
            JsonArray emojis = new JsonArray();
            if (video.has("enableEmoji") && video.get("enableEmoji").getAsBoolean()) {
                for (JsonElement e : array(call.store.getSeed(), "videoEmojis")) {
                    JsonObject o = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("id", o.get("id").getAsString());
                    item.addProperty("smallPic", call.server.getBaseUrl() + o.get("smallPic").getAsString());
                    item.addProperty("bigPic", call.server.getBaseUrl() + o.get("bigPic").getAsString());
                    emojis.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("emojis", emojis);
            return data;
        });

        // RED_GIFT {key, guestId, userId} -> RedPacketBean {goodsName, goodsLogo}; a logged-in user
        // claims each key once, and the gift goes into the user's goods records (type 2, 红包)
        s.route("video/redGift", call -> {
            Store.User u = call.requireUser();
            JsonObject gift = redGift(call.store, call.require("key"));
            if (gift == null) {
                throw new ApiError("10003", "红包不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("goodsName", gift.get("goodsName").getAsString());
            data.addProperty("goodsLogo", Catalog.text(gift, "goodsLogo", ""));
            synchronized (state) {
                if (isClaimed(call.store, u.userId, gift.get("key").getAsString())) {
                    throw new ApiError("20130", "您已经领取过这个红包了");
                }
                JsonObject record = new JsonObject();
                record.addProperty("goodsId", 0);
                record.addProperty("goodsName", data.get("goodsName").getAsString());
                record.addProperty("logoUrl", data.get("goodsLogo").getAsString());
                record.addProperty("type", 2);
                record.addProperty("typeDesc", "红包");
                record.addProperty("cost", 0);
                record.addProperty("costStr", "0");
                record.addProperty("redKey", gift.get("key").getAsString());
                call.store.getLedger().addGoods(u.userId, record);
            }
            return data;
        });
    }

    /** True when the user has claimed this red packet: its goods record carries the key. */
    static boolean isClaimed(Store store, String userId, String key) {
        for (JsonObject r : store.getLedger().goodsRecords(userId)) {
            if (!key.isEmpty() && key.equals(Catalog.text(r, "redKey", ""))) {
                return true;
            }
        }
        return false;
    }

    /** The red packet key of a video (seed "redGifts"), or "" when it has none. */
    static String redKeyOf(Store store, String videoId) {
        for (JsonElement e : array(store.getSeed(), "redGifts")) {
            if (e.getAsJsonObject().get("videoId").getAsString().equals(videoId)) {
                return e.getAsJsonObject().get("key").getAsString();
            }
        }
        return "";
    }

    private static JsonObject redGift(Store store, String key) {
        for (JsonElement e : array(store.getSeed(), "redGifts")) {
            if (e.getAsJsonObject().get("key").getAsString().equals(key)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A CommentBean (also the fields QueryCommentDetailBean and TopCommentBean share). */
    private static JsonObject comment(CommentState state, Comment c, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("userName", c.userName);
        o.addProperty("userPicture", c.userPicture);
        o.addProperty("commentDate", String.valueOf(c.time));
        o.addProperty("praiseCount", String.valueOf(state.praise(c)));
        o.addProperty("replyCount", String.valueOf(c.parentId.equals("0") ? state.replies(c.id).size() : 0));
        o.addProperty("content", c.content);
        o.addProperty("isPrise", state.isLiked(c.id, viewer));
        o.addProperty("contentId", c.videoId);
        o.addProperty("replyUserId", c.userId);
        o.addProperty("commentSource", c.commentSource);
        return o;
    }

    /** ReplyBeans: replyUserId is the reply's author (whom a reply to it answers). */
    private static JsonArray replyList(CommentState state, List<Comment> replies, String viewer) {
        JsonArray out = new JsonArray();
        for (Comment c : replies) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("userName", c.userName);
            o.addProperty("content", c.content);
            o.addProperty("relateUserName", c.relateUserName == null ? "" : c.relateUserName);
            o.addProperty("relateUserPicture", "");
            o.addProperty("commentDate", String.valueOf(c.time));
            o.addProperty("praiseCount", String.valueOf(state.praise(c)));
            o.addProperty("userPicture", c.userPicture);
            o.addProperty("replyCount", "0");
            o.addProperty("isPrise", state.isLiked(c.id, viewer));
            o.addProperty("rootId", c.rootId);
            o.addProperty("parentId", c.parentId);
            o.addProperty("replyUserId", c.userId);
            o.addProperty("commentSource", c.commentSource);
            out.add(o);
        }
        return out;
    }

    private static JsonArray array(JsonObject seed, String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }
}

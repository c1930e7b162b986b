// Stand-in for the app's backend API server: log in, register, passwords, the user centre, notices.
package com.almemex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Area F: ConfigKeys LOGIN, REGISTER, RESET_PASSWORD (codes from user/verifyCode: type "1"
 * register, "2" reset), CHECK_LOGIN, LOGOUT, PERSONAL_INFO, UPDATE_PERSONAL_INFO, UPLOAD_PHOTO,
 * UPDATE_PASSWORD, FEEDBACK, NOTICES, ABOUT_INFO, PERSONAL_MAIN_INFO and NOTIFY_MSG. Users,
 * passwords and login tokens are the Store's; profiles, feedback and which notices a viewer has
 * seen are kept per server here, uploaded avatars by the server (GET file/NAME). Seed:
 * seed-account.json "notices" (msgId, title, shortCutContent, iconUrl, sendTime "yyyy-MM-dd HH:mm"),
 * "about" (text), "profiles" (userId, gender, birthday, signature).
 */
final class AccountRoutes {

    /** What the Store's user lacks: gender "0"/"1"/"2", birthday yyyy-MM-dd, signature, avatar URL. */
    static final class Profile {
        String gender = "0", birthday = "", signature = "", picture = "";
    }

    /** Per server; guarded by its own lock. */
    static final class AccountState {
        final Map<String, Profile> profiles = new HashMap<>();
        /** Avatars uploaded so far (numbers their file names). */
        int avatarCount;
        final List<Map<String, String>> feedback = new ArrayList<>();
        /** viewer -> sendTime of the newest notice seen. */
        final Map<String, Long> noticesSeen = new HashMap<>();
        /** Notices, newest first. */
        final List<JsonObject> notices = new ArrayList<>();

        synchronized Profile profile(String userId) {
            return profiles.computeIfAbsent(userId, k -> new Profile());
        }

        synchronized int unseenNotices(String viewer) {
            long seen = noticesSeen.getOrDefault(viewer, 0L);
            int n = 0;
            for (JsonObject o : notices) {
                if (Long.parseLong(o.get("sendTime").getAsString()) > seen) {
                    n++;
                }
            }
            return n;
        }
    }

    static void register(StubApiServer s) {
        JsonObject seed = s.getStore().getSeed();
        AccountState state = new AccountState();
        if (seed.has("notices")) {
            for (JsonElement e : seed.getAsJsonArray("notices")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("sendTime", String.valueOf(RecordRoutes.timeMillis(o.get("sendTime").getAsString())));
                state.notices.add(o);
            }
            state.notices.sort((a, b) -> Long.compare(Long.parseLong(b.get("sendTime").getAsString()), Long.parseLong(a.get("sendTime").getAsString())));
        }
        if (seed.has("profiles")) {
            for (JsonElement e : seed.getAsJsonArray("profiles")) {
                JsonObject o = e.getAsJsonObject();
                Profile p = state.profile(o.get("userId").getAsString());
                p.gender = Catalog.text(o, "gender", "0");
                p.birthday = Catalog.text(o, "birthday", "");
                p.signature = Catalog.text(o, "signature", "");
            }
        }
        String about = seed.has("about") ? seed.get("about").getAsString() : "";

        // LOGIN {phone, password} -> UserBean whose token is the new userToken (older logins of the
        // user then answer 20100); the envelope's token is a new app token for this user
        s.publicRoute("user/login", call -> {
            Store.User u = call.store.findUserByPhone(call.require("phone"));
            if (u == null) {
                throw new ApiError("10003", "该手机号尚未注册");
            }
            if (!u.password.equals(call.require("password"))) {
                throw new ApiError("10003", "手机号或密码错误");
            }
            String userToken = call.store.login(u);
            call.setToken(call.store.issueToken(call.param("guestId", call.guestId()), u.userId));
            Profile p = state.profile(u.userId);
            Map<String, String> user = new LinkedHashMap<>();
            user.put("userId", u.userId);
            user.put("userName", u.phone);
            user.put("nickname", u.nickname == null ? "" : u.nickname);
            user.put("picture", p.picture);
            user.put("mobilePhone", u.phone);
            user.put("gender", p.gender);
            user.put("birthday", p.birthday);
            user.put("token", userToken);
            return user;
        });
        // REGISTER {phone, code, password}: once per phone, with the register code (type "1") made for it
        s.publicRoute("user/register", call -> {
            String phone = call.require("phone");
            String password = call.require("password");
            if (!phone.matches("1\\d{10}")) {
                throw new ApiError("10003", "手机号格式不正确");
            }
            checkPassword(password);
            if (call.store.findUserByPhone(phone) != null) {
                throw new ApiError("10003", "该手机号已注册");
            }
            if (!call.store.checkVerifyCode(phone, "1", call.require("code"))) {
                throw new ApiError("10003", "验证码错误");
            }
            call.store.addUser(phone, password, "");
            return null;
        });
        // RESET_PASSWORD {phone, code, password}: with the reset code (type "2") made for that phone
        s.publicRoute("user/resetPassword", call -> {
            Store.User u = call.store.findUserByPhone(call.require("phone"));
            String password = call.require("password");
            if (u == null) {
                throw new ApiError("10003", "该手机号尚未注册");
            }
            checkPassword(password);
            if (!call.store.checkVerifyCode(u.phone, "2", call.require("code"))) {
                throw new ApiError("10003", "验证码错误");
            }
            u.password = password;
            return null;
        });
        // CHECK_LOGIN: fine while the userToken is the user's current login (a replaced one is 20100)
        s.route("user/checkLogin", call -> {
            call.requireUser();
            return null;
        });
        // LOGOUT: ends the current login
        s.route("user/logout", call -> {
            Store.User u = call.user();
            if (u != null) {
                call.store.logout(u);
            }
            return null;
        });
        // PERSONAL_INFO -> PersonalInfoBean
        s.route("user/info", call -> personalInfo(call.requireUser(), state));
        // UPDATE_PERSONAL_INFO {nickname (1-16), gender 0/1/2, birthday yyyy-MM-dd or "", signature (<= 30)}
        s.route("user/updateInfo", call -> {
            Store.User u = call.requireUser();
            String nickname = call.param("nickname", "");
            String gender = call.param("gender", "0");
            String birthday = call.param("birthday", "");
            String signature = call.param("signature", "");
            if (nickname.isEmpty() || nickname.length() > 16) {
                throw new ApiError("10003", "昵称为1-16个字");
            }
            if (!gender.matches("[012]")) {
                throw new ApiError("10003", "性别不正确");
            }
            if (!birthday.isEmpty()) {
                try {
                    if (LocalDate.parse(birthday).isAfter(LocalDate.now())) {
                        throw new ApiError("10003", "生日不能晚于今天");
                    }
                } catch (DateTimeParseException e) {
                    throw new ApiError("10003", "生日格式不正确");
                }
            }
            if (signature.length() > 30) {
                throw new ApiError("10003", "个性签名最多30个字");
            }
            synchronized (state) {
                u.nickname = nickname;
                Profile p = state.profile(u.userId);
                p.gender = gender;
                p.birthday = birthday;
                p.signature = signature;
            }
            return null;
        });
        // UPLOAD_PHOTO {photo: base64 image} -> PersonalInfoBean with the new avatar URL
        s.route("user/uploadPhoto", call -> {
            Store.User u = call.requireUser();
            byte[] image;
            try {
                image = Base64.getDecoder().decode(call.require("photo"));
            } catch (IllegalArgumentException e) {
                throw new ApiError("10003", "图片数据不正确");
            }
            synchronized (state) {
                String name = "avatar-" + u.userId + "-" + (++state.avatarCount) + ".jpg";
                call.server.putFile(name, image);
                state.profile(u.userId).picture = call.server.getBaseUrl() + "file/" + name;
            }
            return personalInfo(u, state);
        });
        // UPDATE_PASSWORD {oldPassword, newPassword (6-16)}
        s.route("user/updatePassword", call -> {
            Store.User u = call.requireUser();
            String newPassword = call.require("newPassword");
            if (!u.password.equals(call.require("oldPassword"))) {
                throw new ApiError("10003", "原密码错误");
            }
            checkPassword(newPassword);
            u.password = newPassword;
            return null;
        });
        // FEEDBACK {content (1-140)}: stored with the user or guest id
        s.route("user/feedback", call -> {
            String content = call.require("content");
            if (content.length() > 140) {
                throw new ApiError("10003", "反馈内容最多140字");
            }
            Store.User u = call.user();
            Map<String, String> item = new LinkedHashMap<>();
            item.put("userId", u == null ? "" : u.userId);
            item.put("guestId", call.param("guestId", call.guestId()));
            item.put("content", content);
            item.put("time", String.valueOf(System.currentTimeMillis()));
            synchronized (state) {
                state.feedback.add(item);
            }
            return null;
        });
        // NOTICES {pageNum, pageSize} -> NoticesBean {pageNum, pageCount, list: [NoticesItemBean]},
        // newest first; the viewer has then seen them all (the notices dot goes off)
        s.route("user/notices", call -> {
            int pageNum = Math.max(1, call.intParam("pageNum", 1));
            int pageSize = Math.max(1, call.intParam("pageSize", 10));
            JsonObject data = new JsonObject();
            synchronized (state) {
                data.addProperty("pageNum", pageNum);
                data.addProperty("pageCount", (state.notices.size() + pageSize - 1) / pageSize);
                data.add("list", StubApiServer.GSON.toJsonTree(Catalog.page(state.notices, pageNum, pageSize)));
                if (!state.notices.isEmpty()) {
                    state.noticesSeen.put(Catalog.viewer(call), Long.parseLong(state.notices.get(0).get("sendTime").getAsString()));
                }
            }
            return data;
        });
        // ABOUT_INFO -> AboutBean {content}
        s.publicRoute("about/info", call -> {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("content", about);
            return data;
        });
        // PERSONAL_MAIN_INFO -> PersonlMainInfoBean: name (nickname, else phone), avatar, the coin
        // balance and goods count (user/coin, user/goodsRecord), follows and likes (Catalog), unseen notices
        s.route("user/mainInfo", call -> {
            Store.User u = call.requireUser();
            String viewer = Catalog.viewer(call);
            Catalog catalog = call.store.getCatalog();
            JsonObject coin = ask(call, "user/coin", "{}");
            JsonObject goods = ask(call, "user/goodsRecord", "{\"pageNum\":\"1\",\"pageSize\":\"1\"}");
            JsonObject data = new JsonObject();
            data.addProperty("userName", u.nickname == null || u.nickname.isEmpty() ? u.phone : u.nickname);
            data.addProperty("headPortrait", state.profile(u.userId).picture);
            data.addProperty("currentCoinNum", coin != null && coin.has("currentCoinNum") ? coin.get("currentCoinNum").getAsInt() : 0);
            data.addProperty("goodsNum", goods != null && goods.has("count") ? goods.get("count").getAsInt() : 0);
            data.addProperty("attentionNum", catalog.follows(viewer, null).size());
            data.addProperty("likeNum", catalog.likedVideoIds(viewer).size());
            data.addProperty("noticeNum", state.unseenNotices(viewer));
            return data;
        });
        // NOTIFY_MSG -> NotifyMsgBean: sys_notify = unseen notices; focus_notify = a followed brand or
        // column has a video published since it was followed (users only); all = any of them
        s.route("user/notifyMsg", call -> {
            String viewer = Catalog.viewer(call);
            Catalog catalog = call.store.getCatalog();
            boolean focus = false;
            if (call.user() != null) {
                for (Catalog.Follow f : catalog.follows(viewer, null)) {
                    List<String> ids = f.type.equals(Catalog.BRAND) ? catalog.videoIdsOfBrand(f.id)
                            : f.type.equals(Catalog.SPECIAL) ? catalog.videoIdsOfSpecial(f.id) : new ArrayList<String>();
                    for (String id : ids) {
                        JsonObject v = catalog.video(id);
                        if (v != null && v.has("publishDate") && Catalog.dateMillis(v.get("publishDate").getAsString()) > f.time) {
                            focus = true;
                        }
                    }
                }
            }
            boolean prize = false;
            if (call.user() != null) {
                synchronized (call.store.getPrizes()) {
                    for (JsonObject p : call.store.getPrizes()) {
                        prize |= call.user().userId.equals(Catalog.text(p, "userId")) && p.get("status").getAsInt() == 0;
                    }
                }
            }
            boolean sys = state.unseenNotices(viewer) > 0;
            JsonObject data = new JsonObject();
            data.add("focus_notify", notify(focus));
            data.add("sign_notify", notify(false));
            data.add("prize_notify", notify(prize));
            data.add("sys_notify", notify(sys));
            JsonObject all = new JsonObject();
            all.addProperty("notifyMsg", focus || prize || sys);
            data.add("all", all);
            return data;
        });
    }

    private static void checkPassword(String password) throws ApiError {
        if (password.length() < 6 || password.length() > 16) {
            throw new ApiError("10003", "请输入6-16位密码");
        }
    }

    private static Map<String, String> personalInfo(Store.User u, AccountState state) {
        synchronized (state) {
            Profile p = state.profile(u.userId);
            Map<String, String> info = new LinkedHashMap<>();
            info.put("nickname", u.nickname == null ? "" : u.nickname);
            info.put("picture", p.picture);
            info.put("mobilePhone", u.phone);
            info.put("gender", p.gender);
            info.put("birthday", p.birthday);
            info.put("signature", p.signature);
            return info;
        }
    }

    private static JsonObject notify(boolean on) {
        JsonObject o = new JsonObject();
        o.addProperty("notifyMsg", on);
        o.addProperty("isDisplay", true);
        return o;
    }

    /**
     * The data of another area's route on this server, asked with the caller's headers; null when
     * it answers an error.
     */
    static JsonObject ask(Call call, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(call.server.getBaseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            for (String h : new String[]{"token", "userToken", "guestId", "dsId"}) {
                c.setRequestProperty(h, call.header(h));
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    text.write(buf, 0, n);
                }
            }
            JsonObject env = JsonParser.parseString(new String(text.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
            return "10000".equals(env.get("code").getAsString()) && env.get("data").isJsonObject() ? env.getAsJsonObject("data") : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

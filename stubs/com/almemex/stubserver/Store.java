// Stand-in for the app's backend API server: its in-memory state and seed data.
package com.almemex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * All server state, thread-safe through synchronized methods. Seed data comes from the seed*.json
 * files (see load()); {@link #getSeed()} keeps all of it for areas that add their own seed entries.
 * The device check is off (is-open result 0) unless a test or run switches it on.
 */
public class Store {
    public static class User {
        public String userId, phone, password, nickname;
        /** The current login token (userToken); a newer login on another device replaces it. */
        public transient String loginToken;
    }

    public static class TokenInfo {
        public String token, guestId, userId;
        public long issued;
    }

    public static class Session {
        public String sessionId, dsId;
        public long opened;
    }

    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final long tokenTtlMillis = 3L * 60 * 60 * 1000;
    private int deviceCheckResult = 0;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, TokenInfo> tokens = new HashMap<>();
    private final Map<String, String> guestsByDevice = new HashMap<>();
    private int nextGuestId = 100001;
    private final Map<String, User> users = new LinkedHashMap<>();
    private int nextUserId = 10001;
    private final Map<String, String> userTokens = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final List<Map<String, String>> logHits = new ArrayList<>();

    public Store(JsonObject seed) {
        this.seed = seed;
        if (seed.has("users")) {
            for (JsonElement e : seed.getAsJsonArray("users")) {
                User u = GSON.fromJson(e, User.class);
                users.put(u.userId, u);
                if (u.userId.matches("\\d{1,9}")) {
                    nextUserId = Math.max(nextUserId, Integer.parseInt(u.userId) + 1);
                }
            }
        }
    }

    /**
     * A store with the seed data: every seed*.json file in the folder "ds2.stub.seed" names (default
     * stubs/server under the working directory), their top-level keys put together.
     */
    public static Store load() {
        File dir = new File(System.getProperty("ds2.stub.seed", "stubs/server"));
        File[] files = dir.listFiles((d, name) -> name.startsWith("seed") && name.endsWith(".json"));
        JsonObject seed = new JsonObject();
        if (files == null) {
            System.err.println("stub server: no seed folder at " + dir.getAbsolutePath());
            return new Store(seed);
        }
        for (File f : files) {
            try {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> seed.add(e.getKey(), e.getValue()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new Store(seed);
    }

    public synchronized JsonObject getSeed() { return seed; }
    /** The shared catalogue of videos, brands and specials with follow / like state. */
    public synchronized Catalog getCatalog() {
        if (catalog == null) {
            catalog = new Catalog(seed);
        }
        return catalog;
    }
    private Catalog catalog;
    /**
     * The per-user coin ledger and goods records (RecordRoutes.Ledger, seed-records.json); the
     * exchange spends coins and adds goods records in it.
     */
    public synchronized RecordRoutes.Ledger getLedger() {
        if (ledger == null) {
            ledger = new RecordRoutes.Ledger(seed);
        }
        return ledger;
    }
    private RecordRoutes.Ledger ledger;
    /**
     * The prizes users have won (seed-welfare.json "receivePrizes"): {userId, activityId,
     * activityName, prizeName, prizeType 1 direct / 2 sent to an address / 3 other, status 0 to
     * receive / 1 received / 2 not won}. Synchronized: hold its lock to read or change it.
     */
    public synchronized List<JsonObject> getPrizes() {
        if (prizes == null) {
            prizes = Collections.synchronizedList(RecordRoutes.objects(seed, "receivePrizes"));
        }
        return prizes;
    }
    private List<JsonObject> prizes;
    /** Credit coins granted to a user by the credit application; 0 = not applied. */
    public synchronized int getCreditCoins(String userId) { return creditCoins.getOrDefault(userId, 0); }
    public synchronized void setCreditCoins(String userId, int coins) { creditCoins.put(userId, coins); }
    private final Map<String, Integer> creditCoins = new HashMap<>();
    public synchronized long getTokenTtlMillis() { return tokenTtlMillis; }
    /** What session/isOpen answers as result: 1 = the device check is open, 0 = off (default). */
    public synchronized void setDeviceCheckResult(int result) { deviceCheckResult = result; }
    public synchronized int getDeviceCheckResult() { return deviceCheckResult; }

    // ---- sessions, tokens, guests

    public synchronized Session openSession(String sessionId, String dsId) {
        Session s = new Session();
        s.sessionId = sessionId;
        s.dsId = dsId;
        s.opened = System.currentTimeMillis();
        sessions.put(sessionId, s);
        return s;
    }

    public synchronized Session getSession(String sessionId) { return sessions.get(sessionId); }

    /** A new app token for a guest and (maybe empty) user id; valid for the token TTL. */
    public synchronized String issueToken(String guestId, String userId) {
        TokenInfo t = new TokenInfo();
        t.token = UUID.randomUUID().toString().replace("-", "");
        t.guestId = guestId;
        t.userId = userId;
        t.issued = System.currentTimeMillis();
        tokens.put(t.token, t);
        return t.token;
    }

    public synchronized TokenInfo getToken(String token) { return tokens.get(token); }
    public synchronized boolean isExpired(TokenInfo t) { return System.currentTimeMillis() - t.issued > tokenTtlMillis; }

    /** The device's guest id, made on the first call for that device. */
    public synchronized String guestIdFor(String dsId) {
        String g = guestsByDevice.get(dsId);
        if (g == null) {
            g = String.valueOf(nextGuestId++);
            guestsByDevice.put(dsId, g);
        }
        return g;
    }

    /** The device's guest id, or null when none was made yet. */
    public synchronized String findGuestId(String dsId) { return guestsByDevice.get(dsId); }

    // ---- users

    public synchronized User getUser(String userId) { return users.get(userId); }

    public synchronized User findUserByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User addUser(String phone, String password, String nickname) {
        User u = new User();
        u.userId = String.valueOf(nextUserId++);
        u.phone = phone;
        u.password = password;
        u.nickname = nickname;
        users.put(u.userId, u);
        return u;
    }

    /** Logs the user in: a new userToken that replaces the user's previous one. */
    public synchronized String login(User u) {
        String t = "u" + UUID.randomUUID().toString().replace("-", "");
        userTokens.put(t, u.userId);
        u.loginToken = t;
        return t;
    }

    public synchronized void logout(User u) { u.loginToken = null; }

    /** The user whose current login token this is, or null. */
    public synchronized User userForToken(String userToken) {
        User u = userToken == null ? null : users.get(userTokens.get(userToken));
        return u != null && userToken.equals(u.loginToken) ? u : null;
    }

    /** True when this userToken was a login of a user who has logged in again since. */
    public synchronized boolean isReplacedLogin(String userToken) {
        User u = users.get(userTokens.get(userToken));
        return u != null && u.loginToken != null && !userToken.equals(u.loginToken);
    }

    // ---- verify codes

    public synchronized String newVerifyCode(String phone, String type) {
        // The voice codes (types "3" credit, "4" exchange) go into the app's 4-digit field.
        String code = "3".equals(type) || "4".equals(type) ? String.format("%04d", random.nextInt(10000))
                : String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(phone + "|" + type, code);
        return code;
    }

    /** The last code sent to this phone for this type, or null. */
    public synchronized String getVerifyCode(String phone, String type) { return verifyCodes.get(phone + "|" + type); }

    /** True when the code matches; a matching code is used up. */
    public synchronized boolean checkVerifyCode(String phone, String type, String code) {
        boolean ok = code != null && code.equals(verifyCodes.get(phone + "|" + type));
        if (ok) {
            verifyCodes.remove(phone + "|" + type);
        }
        return ok;
    }

    // ---- log hits

    public synchronized void addLogHit(String path, String method, String query, String body) {
        Map<String, String> hit = new LinkedHashMap<>();
        hit.put("path", path);
        hit.put("method", method);
        hit.put("query", query);
        hit.put("body", body);
        logHits.add(hit);
    }

    /** Stored hits of one log path ("log/click"; a leading "/api/" is ignored), oldest first. */
    public synchronized List<Map<String, String>> getLogHits(String path) {
        String p = path.startsWith(StubApiServer.PREFIX) ? path.substring(StubApiServer.PREFIX.length()) : path;
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> hit : logHits) {
            if (hit.get("path").equals(p)) {
                out.add(new LinkedHashMap<>(hit));
            }
        }
        return out;
    }

    public synchronized void clearLogHits() { logHits.clear(); }
}

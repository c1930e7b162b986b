// Stand-in for the app's backend API server (a small working replacement on JDK's HTTP server).
package com.almemex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The app's backend API, served on the loopback address with in-memory state ({@link Store}, seeded from
 * stubs/server/seed*.json, or the folder named by the system property "ds2.stub.seed").
 *
 * <p>Use: {@code StubApiServer s = StubApiServer.start(0);} then point the app at it with
 * {@code System.setProperty("ds2.api.url", s.getBaseUrl())} (read once by AppConfig);
 * {@code s.stop()} at the end. From a shell: {@code java ... com.almemex.stubserver.StubApiServer [port]}
 * (default 8790) prints the base URL and serves until killed.
 *
 * <p>Paths are the app's ConfigKeys paths under "/api/", e.g. POST /api/session/isOpen. Every
 * answer is HTTP 200 with {"code", "message", "data", "token"?}: code "10000" message "ok" when
 * fine, else an error code with a message. Codes: 10002 missing param, 10003 bad param, 10004
 * session not open, 10404 no such endpoint, 10500 server fault, 20100 logged in elsewhere,
 * 20101 not logged in, 29904 token invalid, 29905 token expired.
 *
 * <p>Routes now (public = no token check):
 * <ul>
 * <li>session/isOpen {sessionId} -> {result: Store device check result (1 = open), code: sessionId} (public)
 * <li>session/report {sessionId} -> {} and a new token in the envelope's "token" (public)
 * <li>session/bind {sessionId} + dsId header -> {result: 1, code: guestId, one per device} (public)
 * <li>user/verifyCode {guestId, userId, phone, type} -> no data; code in Store.getVerifyCode (public)
 * <li>log/click, log/ad, log/videolist: GET ?v1&v2... or POST {"data":[...]} -> stored hits
 * <li>GET page/NAME.html -> a tiny HTML page (WelfareRoutes.page for its own pages) (public)
 * <li>GET page/img/NAME.png -> a one-colour picture (public)
 * <li>GET file/NAME -> the bytes put there with putFile (public)
 * </ul>
 *
 * <p>Token rules for every non-public route: a non-empty unknown "token" header -> 29904; one older
 * than Store.getTokenTtlMillis() -> 29905; a "userToken" header of a user who has logged in again
 * since -> 20100. An empty token is allowed.
 *
 * <p>Adding endpoints: write one class per area (like SessionRoutes) with
 * {@code static void register(StubApiServer s)} that calls {@code s.route("area/name", call -> ...)}
 * (or publicRoute), add its register call to the constructor, and keep its state in Store (seed
 * entries in stubs/server/seed-AREA.json, read through Store.getSeed()). A handler reads {@link Call#param},
 * {@link Call#require}, {@link Call#user()}, returns the data object (serialized by Gson) or throws
 * {@link ApiError}.
 */
public class StubApiServer {
    public static final String PREFIX = "/api/";
    static final Gson GSON = new Gson();
    private static final Gson ENVELOPE = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Set<String> publicPaths = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    public StubApiServer(Store store) {
        this.store = store;
        SessionRoutes.register(this);
        UserRoutes.register(this);
        LogRoutes.register(this);
        StartRoutes.register(this);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        RecordRoutes.register(this);
        CommentRoutes.register(this);
        FoundRoutes.register(this);
        WelfareRoutes.register(this);
        VideoRoutes.register(this);
    }

    public static StubApiServer start(int port) {
        return start(port, Store.load());
    }

    public static StubApiServer start(int port, Store store) {
        StubApiServer s = new StubApiServer(store);
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws InterruptedException {
        StubApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8790);
        System.out.println(s.getBaseUrl());
        Thread.currentThread().join();
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String getBaseUrl() { return "http://localhost:" + getPort() + PREFIX; }

    public Store getStore() { return store; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Serves a path (relative, e.g. "user/login") with the token checks. */
    public void route(String path, Handler h) {
        routes.put(path, h);
        publicPaths.remove(path);
    }

    /** Serves the bytes at GET file/NAME (e.g. an uploaded avatar). */
    public void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    /** Serves a path without the token checks. */
    public void publicRoute(String path, Handler h) {
        routes.put(path, h);
        publicPaths.add(path);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
                return;
            }
            String rel = path.substring(PREFIX.length());
            if (rel.startsWith("page/") && rel.endsWith(".html")) {
                String name = rel.substring(5, rel.length() - 5).replace("&", "&amp;").replace("<", "&lt;");
                String html = WelfareRoutes.page(name);
                send(ex, 200, "text/html; charset=utf-8", html != null ? html : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + name + "</title></head><body><h1>" + name + "</h1></body></html>");
                return;
            }
            if (rel.startsWith("page/img/") && rel.endsWith(".png")) {
                send(ex, 200, "image/png", image(rel));
                return;
            }
            if (rel.startsWith("file/") && files.containsKey(rel.substring(5))) {
                send(ex, 200, URLConnection.guessContentTypeFromName(rel), files.get(rel.substring(5)));
                return;
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Call call = new Call(this, ex.getRequestMethod(), rel, ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders());
            send(ex, 200, "application/json; charset=utf-8", ENVELOPE.toJson(answer(call)));
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(Call call) {
        JsonObject env = new JsonObject();
        try {
            Handler h = routes.get(call.path);
            if (h == null) {
                System.err.println("stub server: no route for " + call.method + " " + call.path);
                throw new ApiError("10404", "no such endpoint: " + call.path);
            }
            if (!publicPaths.contains(call.path)) {
                checkTokens(call);
            }
            Object data = h.handle(call);
            env.addProperty("code", "10000");
            env.addProperty("message", call.replyMessage != null ? call.replyMessage : "ok");
            env.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
            if (call.replyToken != null) {
                env.addProperty("token", call.replyToken);
            }
        } catch (ApiError e) {
            env = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            env = error("10500", "server error: " + e);
        }
        return env;
    }

    private void checkTokens(Call call) throws ApiError {
        String token = call.header("token");
        if (!token.isEmpty()) {
            Store.TokenInfo t = store.getToken(token);
            if (t == null) {
                throw new ApiError("29904", "token invalid");
            }
            if (store.isExpired(t)) {
                throw new ApiError("29905", "token expired");
            }
        }
        String userToken = call.header("userToken");
        if (!userToken.isEmpty() && store.isReplacedLogin(userToken)) {
            throw new ApiError("20100", "logged in elsewhere");
        }
    }

    private static JsonObject error(String code, String message) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("message", message == null || message.isEmpty() ? "error" : message);
        env.add("data", JsonNull.INSTANCE);
        return env;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Any page/img/NAME.png: a 64 x 64 picture of one colour, picked by the name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}

/*
 * Stands in for the app's own server, which can't be had: an in-memory HTTP server on loopback
 * (127.0.0.1) that answers the endpoints the app's Retrofit interfaces call. This file is the HTTP
 * side: start/stop, reading the parameters (query string, form fields, JSON body, multipart
 * parts), the token check and the JSON answer {"code":..,"msg":..,"data":..} (HTTP 200, code 200
 * being success, as the app's callers check; a path that no endpoint serves gets HTTP 404). The endpoints are in Routes.
 */
package com.normevik.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    /** Server codes the app knows (modulebase HttpCodeIm). */
    public static final int OK = 200, PARAM_ERROR = 20101, ACCOUNT_EXISTS = 20102, ACCOUNT_UNKNOWN = 20103,
            WRONG_PASSWORD = 20104, DELETE_FAILED = 20114, LOGIN_EXPIRED = 20999, NO_AUTH = 9916,
            USER_NOT_EXIST = 9903, FRIEND_EXISTS = 9007, NOT_FOUND = 404;

    /** A refused request: answered with this code and message. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its parameters merged into one map, uploaded files, and the caller's user. */
    public static class Req {
        public final String method, path;
        public final Map<String, String> p = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        /** The server's base URL as the caller reached it. */
        public String base;
        /** appUserId of the token sent, null when none was sent. */
        public Long user;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String s(String key) {
            String v = p.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        public String need(String key) {
            String v = s(key);
            if (v == null) {
                throw new Fail(PARAM_ERROR, "missing " + key);
            }
            return v;
        }

        public long needLong(String key) {
            try {
                return Long.parseLong(need(key).trim());
            } catch (NumberFormatException e) {
                throw new Fail(PARAM_ERROR, "bad " + key);
            }
        }

        /** The caller's appUserId; the request must carry a known token. */
        public long me() {
            if (user == null) {
                throw new Fail(LOGIN_EXPIRED, "login expired");
            }
            return user;
        }
    }

    public interface Handler {
        Object handle(Req r);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final int port;
    private String appKey, appSecret;
    private HttpServer server;
    private ExecutorService executor;
    /** Requests being answered, and all requests taken so far. */
    private final AtomicInteger busy = new AtomicInteger(), taken = new AtomicInteger();

    public StubServer() {
        this(0);
    }

    public StubServer(int port) {
        this.port = port;
        Routes.install(this);
    }

    /**
     * Checks the signature of JSON requests (headers appKey and sign: MD5 of the body's sorted
     * "key=value&" pairs plus "key=" and the secret, upper case) from now on; a wrong one is
     * refused. Without this call signed requests are taken as they come.
     */
    public StubServer sign(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        return this;
    }

    private void checkSign(HttpExchange ex, Req r) {
        String key = ex.getRequestHeaders().getFirst("appKey");
        if (appSecret == null || r.body.length == 0) {
            return;
        }
        List<String> pairs = new ArrayList<>();
        Map<?, ?> body = GSON.fromJson(new String(r.body, StandardCharsets.UTF_8), Map.class);
        for (Map.Entry<?, ?> e : body.entrySet()) {
            if (e.getValue() != null) {
                pairs.add(e.getKey() + "=" + e.getValue());
            }
        }
        Collections.sort(pairs);
        String signed = String.join("&", pairs) + (pairs.isEmpty() ? "" : "&") + "key=" + appSecret;
        String sign;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
            sign = String.format("%032X", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (!appKey.equals(key) || !sign.equals(ex.getRequestHeaders().getFirst("sign"))) {
            throw new Fail(NO_AUTH, "bad sign");
        }
    }

    /** An endpoint that needs a known token. */
    void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** An endpoint anyone may call (log-in, register, public lists). */
    void open(String path, Handler h) {
        routes.put(path, h);
        open.put(path, true);
    }

    /** Starts the server and returns its base URL, e.g. http://127.0.0.1:41234/ */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", ex -> {
            taken.incrementAndGet();
            busy.incrementAndGet();
            try {
                serve(ex);
            } finally {
                busy.decrementAndGet();
            }
        });
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        // The server's dispatcher thread takes its daemon flag from the thread that starts it, so
        // a server left running never keeps the JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return baseUrl();
    }

    /**
     * Puts an item in one of the public lists the server serves and makes up none of: "rotation",
     * "discover", "serviceType", "article", "firmware", "customize", "goods", "weather" (with
     * location and weatherType now/forecast), "location", "dialType", "dialProduct". Returns it with its id.
     */
    public Map<String, Object> put(String table, Map<String, Object> item) {
        synchronized (store) {
            return store.insert(table, "id", new LinkedHashMap<>(item));
        }
    }

    /** How many requests have been taken so far, or -1 while one is being answered. */
    public int requests() {
        return busy.get() > 0 ? -1 : taken.get();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+$", "");
        Req r = new Req(ex.getRequestMethod(), path);
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = host == null ? baseUrl() : "http://" + host + "/";
        try (InputStream in = ex.getRequestBody()) {
            r.body = readAll(in);
        }
        if (path.startsWith("oss/")) {
            serveFile(ex, r);
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        String json = null;
        int status = 200;
        try {
            readParams(ex, r);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/json")) {
                checkSign(ex, r);
            }
            Handler h = routes.get(path);
            if (h == null) {
                status = 404;
                throw new Fail(NOT_FOUND, "no such endpoint: " + path);
            }
            String token = r.s("token");
            if (token != null) {
                r.user = store.userOfToken(token);
                if (r.user == null) {
                    throw new Fail(LOGIN_EXPIRED, "login expired");
                }
                String asked = r.s("appUserId") != null ? r.s("appUserId") : r.s("appid");
                if (asked != null && !asked.equals(String.valueOf(r.user))) {
                    throw new Fail(NO_AUTH, "token is not this user's");
                }
            } else if (!open.containsKey(path)) {
                throw new Fail(LOGIN_EXPIRED, "login expired");
            }
            synchronized (store) {
                Object data = h.handle(r);
                answer.put("code", OK);
                answer.put("msg", "success");
                answer.put("data", data);
                json = GSON.toJson(answer);
            }
        } catch (Fail f) {
            answer.put("code", f.code);
            answer.put("msg", f.getMessage());
            answer.put("data", null);
        } catch (RuntimeException e) {
            answer.put("code", 500);
            answer.put("msg", String.valueOf(e));
            answer.put("data", null);
        }
        if (json == null) {
            json = GSON.toJson(answer);
        }
        send(ex, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Files of the OSS stand-in: PUT /oss/{bucket}/{objectKey} stores the bytes, GET serves them back. */
    private void serveFile(HttpExchange ex, Req r) throws IOException {
        if (r.method.equals("PUT") || r.method.equals("POST")) {
            store.files.put(r.path, r.body);
            send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        byte[] file = store.files.get(r.path);
        if (file == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/octet-stream", file);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void readParams(HttpExchange ex, Req r) {
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || r.body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(r.body, StandardCharsets.UTF_8), r.p);
        } else if (type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) {
                        r.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Each part with a file name goes to files (by that name), the others to the parameters. */
    private static void parseMultipart(String boundary, Req r) {
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(headers, "name");
            String file = attr(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                r.files.put(file, bytes);
            } else if (name != null) {
                r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

package com.normevik.httplib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A small HTTP server on 127.0.0.1 (free port) for the httplib tests; HttpConfig points at it.
 */
public class LoopbackServer implements AutoCloseable {

    public interface Handler {
        /**
         * Answers one request: returns {status, json}.
         */
        Object[] answer(String method, String path, Map<String, String> query, byte[] body);
    }

    private final HttpServer server;

    public LoopbackServer(Handler handler) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int i = pair.indexOf('=');
                    query.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
            byte[] requestBody = readAll(exchange.getRequestBody());
            Object[] answer = handler.answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query, requestBody);
            byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders((Integer) answer[0], body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        HttpConfig.APP_HTTP_API = address() + "/";
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * Waits for the one value a callback hands over.
     */
    public static class Result<T> {
        private final CountDownLatch latch = new CountDownLatch(1);
        private final AtomicReference<T> value = new AtomicReference<>();
        public volatile String path;

        public void set(String path, T t) {
            this.path = path;
            value.set(t);
            latch.countDown();
        }

        /**
         * Runs the main looper (where the callbacks are posted) until the value arrives.
         */
        public T await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!latch.await(10, TimeUnit.MILLISECONDS)) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("no callback");
                }
            }
            return value.get();
        }
    }
}

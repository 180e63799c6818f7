package com.normevik.elink.host;

import com.normevik.stubserver.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part of the app's server: starts the server stand-in (stubs/com/normevik/stubserver) on
 * loopback once for the whole test JVM and points the app's server setting (AppConfig.HTTP_API, the system
 * property "elink.HTTP_API") at it. Call it from @BeforeClass, i.e. before Robolectric creates the
 * Application, so MyApplication hands the address on to HttpConfig as it does on a phone.
 */
public final class ServerHost {
    public static final String SETTING = "elink.HTTP_API";
    private static StubServer server;

    private ServerHost() {
    }

    public static synchronized String start() {
        String url = System.getProperty(SETTING);
        if (url == null) {
            try {
                server = new StubServer();
                url = server.start();
            } catch (Exception e) {
                throw new IllegalStateException("server stand-in", e);
            }
            System.setProperty(SETTING, url);
        }
        return url;
    }

    /** Puts an item in one of the server stand-in's public lists (StubServer.put). */
    public static Map<String, Object> put(String table, Map<String, Object> item) {
        start();
        return server.put(table, item);
    }

    /**
     * Runs the main looper (where the app's HTTP callbacks arrive) until the condition holds, at most 10 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

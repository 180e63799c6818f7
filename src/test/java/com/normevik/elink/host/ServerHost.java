package com.normevik.elink.host;

import com.normevik.stubserver.StubServer;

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
}

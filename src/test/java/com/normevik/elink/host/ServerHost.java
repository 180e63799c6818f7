package com.normevik.elink.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.normevik.stubserver.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * The host's part of the app's server: starts the server stand-in (stubs/com/normevik/stubserver) on
 * loopback once for the whole test JVM and points the app's server setting (AppConfig.HTTP_API, the system
 * property "elink.HTTP_API") at it. Call it from @BeforeClass, i.e. before Robolectric creates the
 * Application, so MyApplication hands the address on to HttpConfig as it does on a phone.
 */
public final class ServerHost {
    public static final String SETTING = "elink.HTTP_API";
    /**
     * The one server of the JVM, kept in the system properties: each Robolectric sandbox (e.g. one per graphics
     * mode) loads this class anew, and a static field would be null in every sandbox but the one that started it.
     */
    private static final String SERVER = "elink.stubserver";

    private ServerHost() {
    }

    public static synchronized String start() {
        String url = System.getProperty(SETTING);
        if (url == null) {
            try {
                StubServer server = new StubServer();
                url = server.start();
                System.getProperties().put(SERVER, server);
            } catch (Exception e) {
                throw new IllegalStateException("server stand-in", e);
            }
            System.setProperty(SETTING, url);
        }
        forgetClients();
        return url;
    }

    /**
     * Forgets the app's HTTP clients: the singletons of httplib and of the modules' HttpUtil keep the Retrofit of
     * the address they were first made with, and a test that pointed the app at a server of its own and stopped it
     * would leave them on a dead port. The next call makes them again on HttpConfig.APP_HTTP_API as it is then.
     */
    public static void forgetClients() {
        ClassLoader loader = ServerHost.class.getClassLoader();
        try {
            List<String> names = new ArrayList<>(List.of("cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil", "zalvotia.net.eightscale.Utils.HttpUtil"));
            // the main classes' folder (the tests have a com/normevik/httplib of their own)
            Path root = Paths.get(loader.getResource("com/normevik/httplib/HttpConfig.class").toURI()).getParent().getParent().getParent().getParent();
            try (Stream<Path> files = Files.walk(root.resolve("com/normevik/httplib"))) {
                files.map(f -> root.relativize(f).toString()).filter(f -> f.endsWith(".class") && !f.contains("$"))
                        .forEach(f -> names.add(f.substring(0, f.length() - 6).replace(File.separatorChar, '.')));
            }
            for (String name : names) {
                Class<?> cls = Class.forName(name, false, loader);
                for (Field field : cls.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && field.getType() == cls) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("the app's HTTP clients", e);
        }
    }

    /** Puts an item in one of the server stand-in's public lists (StubServer.put). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> put(String table, Map<String, Object> item) {
        start();
        return (Map<String, Object>) call("put", table, item);
    }

    /** A method of the server, whose class may be another sandbox's copy of StubServer. */
    private static Object call(String method, Object... args) {
        Object server = System.getProperties().get(SERVER);
        try {
            for (Method m : server.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    return m.invoke(server, args);
                }
            }
            throw new NoSuchMethodException(method);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("server stand-in", e);
        }
    }

    /**
     * Runs the main looper until the app's calls to the server stand-in are answered and handed back: no request
     * being answered, none new and nothing left on the looper, three times 50 ms apart (at most 10 s). What a
     * screen asks the server as it opens is then done before a test acts on it, as it is before a user's tap.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        int last = -2;
        for (int quiet = 0; quiet < 3; ) {
            ShadowLooper.idleMainLooper();
            int now = (Integer) call("requests");
            quiet = now >= 0 && now == last && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            last = now;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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
